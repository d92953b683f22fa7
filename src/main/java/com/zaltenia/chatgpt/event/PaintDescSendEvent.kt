/*
 * Carries a single required content string and nothing else.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class PaintDescSendEvent(
    var content: String
) : BaseEvent()
