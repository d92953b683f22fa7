/*
 * Carries an integer type, which defaults to 0 when the caller omits it.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class DeleteRecordEvent (
    var type: Int = 0
) : BaseEvent()
