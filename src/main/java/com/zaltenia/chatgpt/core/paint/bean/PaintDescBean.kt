package com.zaltenia.chatgpt.core.paint.bean

/** The keyword catalogue for building a prompt: tabs (Item1), groups (Item2), keywords (Item3). */
class PaintDescBean(val list: MutableList<Item1>? = null) {
    class Item1(val typeName: String = "", var isSelect: Boolean = false, var isRed: Int = 0, val list: MutableList<Item2>? = null)
    class Item2(val sencondName: String = "", val list: MutableList<Item3>? = null)
    class Item3(val typeId: Int = 0, val content: String = "") {
        var isSelect = false
    }
}
