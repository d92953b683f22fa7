/*
 * Carries a position as a Long rather than an Int, required at construction.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class SelectViewEvent(
    var position: Long
) : BaseEvent()
