package com.zaltenia.chatgpt.core.collect.bean

/** One page of the user's collections. */
class CollectionListBean {
    var list: MutableList<Item>? = null

    /** A saved answer; type 5 is an image whose address is [answer]. */
    class Item {
        var id = 0
        var type = 0
        var title: String? = null
        var question: String? = null
        var answer: String? = null
    }
}
