package com.zaltenia.chatgpt.core.subscription.bean

/** Random avatar urls (config/randomImg); MarqueeHelper shows each beside a made-up purchase or withdrawal line. */
class RandomImgBean {
    var list: List<String>? = null
}
