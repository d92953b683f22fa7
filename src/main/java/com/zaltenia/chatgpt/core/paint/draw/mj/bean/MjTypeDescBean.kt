package com.zaltenia.chatgpt.core.paint.draw.mj.bean

/** A Midjourney list reply (decrypted). */
class MjTypeDescBean(val list: List<Item>? = null) {
    class Item(val id: Int = 0, val name: String? = null)
}
