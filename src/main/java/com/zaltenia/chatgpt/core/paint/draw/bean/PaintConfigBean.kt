package com.zaltenia.chatgpt.core.paint.draw.bean

/** Points a draw costs, per type and size. */
class PaintConfigBean(val config: List<Item>? = null) {
    class Item(val type: Int = 0, val sizeType: String? = null, val score: Int = 0)
}
