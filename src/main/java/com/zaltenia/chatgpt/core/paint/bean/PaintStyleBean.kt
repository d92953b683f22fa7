package com.zaltenia.chatgpt.core.paint.bean

/** Drawing styles; [Item.style] is the value sent with a draw. */
class PaintStyleBean(val list: MutableList<Item>? = null) {
    class Item(val style: String = "", val styleName: String = "", val imgUrl: String? = null) {
        var isTouch = false
        var isSelect = false
    }
}
