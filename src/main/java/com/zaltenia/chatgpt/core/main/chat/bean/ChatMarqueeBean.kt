package com.zaltenia.chatgpt.core.main.chat.bean

/** The chat tab's announcement marquee (chat/getChatMarquee); MarqueeHelper joins every item's content into one line. */
class ChatMarqueeBean {
    var list: List<Item> = ArrayList()

    class Item {
        var content: String? = null
    }
}
