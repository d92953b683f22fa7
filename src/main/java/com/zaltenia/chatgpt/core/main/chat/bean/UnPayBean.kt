package com.zaltenia.chatgpt.core.main.chat.bean

/** The user's latest unpaid order; outDate is when it lapses, as the server words it. */
class UnPayBean {
    var outDate: String? = null
}
