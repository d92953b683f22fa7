package com.zaltenia.module.red_chat.bean

/** The server's random plain messages for NPC chat records. */
class RedChatRandomMsgBean {
    var list: List<Item> = ArrayList()

    class Item {
        var content: String? = null
    }
}
