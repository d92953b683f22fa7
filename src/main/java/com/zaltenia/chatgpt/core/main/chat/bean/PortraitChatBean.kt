package com.zaltenia.chatgpt.core.main.chat.bean

/** A question and answer a portrait opens with (Gson from the portrait's memory). */
class PortraitChatBean {
    var q: String? = null
    var a: String? = null
}
