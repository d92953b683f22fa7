/*
 * Carries one required flag, showDelete, which has no default value.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class DeletePaintPhotoRecordEvent (
    var showDelete: Boolean
) : BaseEvent()
