/*
 * Carries a type id, its type name and an add flag, all required.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class PaintDescEvent(
    var typeId: Int,
    var isAdd: Boolean,
    var typeName: String
) : BaseEvent()
