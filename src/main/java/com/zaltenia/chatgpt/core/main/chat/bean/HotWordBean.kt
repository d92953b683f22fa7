package com.zaltenia.chatgpt.core.main.chat.bean

/** The portrait style's prepared questions, each with its prepared answer. */
class HotWordBean {
    var list: MutableList<Item>? = null

    class Item {
        var subTitle: String? = null
        var answer: String? = null
    }
}
