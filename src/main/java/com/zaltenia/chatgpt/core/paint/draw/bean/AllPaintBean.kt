package com.zaltenia.chatgpt.core.paint.draw.bean

/** DALL-E and Midjourney records: status 0 failed, 1/2 drawing, 3 done; size as the draw asked. */
class AllPaintBean(val list: MutableList<Item>? = null) {
    class Item(val id: Int = 0, val status: Int = 0, val size: String? = null, val img: String? = null)
}
