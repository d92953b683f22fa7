package com.zaltenia.chatgpt.core.main.create.bean

/** `chat/getHotSearch`: the hot searches, most searched first. */
class CreateHotBean {
    var list: MutableList<Item> = arrayListOf()

    class Item {
        var title: String? = null
    }
}
