package com.zaltenia.chatgpt.core.paint.bean

/** The paint square's categories. */
class PaintPlazaTypeBean(val list: List<Item>? = null) {
    class Item(val id: Int = 0, val name: String? = null)
}
