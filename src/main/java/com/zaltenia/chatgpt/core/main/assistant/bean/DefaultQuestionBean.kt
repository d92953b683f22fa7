package com.zaltenia.chatgpt.core.main.assistant.bean

/** An assistant's example questions (chat/getAssistTips), each with its prepared answer. */
class DefaultQuestionBean {
    var list: ArrayList<Item> = arrayListOf()

    class Item {
        var question: String? = null
        var answer: String? = null
    }
}
