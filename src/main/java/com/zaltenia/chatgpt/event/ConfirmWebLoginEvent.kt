/*
 * Carries a single required qrcode string; the class adds no other state.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class ConfirmWebLoginEvent(
    var qrcode: String
) : BaseEvent()
