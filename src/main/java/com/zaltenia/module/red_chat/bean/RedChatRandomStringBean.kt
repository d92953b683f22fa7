package com.zaltenia.module.red_chat.bean

/** The server's random heads and names the chat room draws its NPC senders and grabbers from. */
class RedChatRandomStringBean {
    var headList: List<String>? = null
    var nameList: List<String>? = null
}
