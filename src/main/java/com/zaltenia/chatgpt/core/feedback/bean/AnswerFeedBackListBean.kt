package com.zaltenia.chatgpt.core.feedback.bean

/** The user's feedback on answers and creations (chat/getReturnFeedBackAll), each with the reply it got. */
class AnswerFeedBackListBean {
    var list: ArrayList<Item>? = null

    class Item {
        var id = 0
        var content = ""
        var reply = ""
    }
}
