package com.zaltenia.chatgpt.core.create.bean

/** `getUserAICreateLists`: one page of the user's creations, newest first. */
class CreateRecordBean {
    var list: MutableList<Item> = arrayListOf()

    class Item {
        var id: Int = 0
        var title: String? = null
        var content: String? = null
        var answer: String? = null
        var createTime: String? = null
    }
}
