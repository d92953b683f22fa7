/*
 * Each item's id becomes its tab's tag and its name the tab's text.
 */
package com.zaltenia.chatgpt.core.main.create.bean

/** `getAICreateTypes`: the AI-writing categories. */
class CreateTypeBean {
    var list: MutableList<Item> = arrayListOf()

    class Item {
        var id: Int = 0
        var name: String? = null
    }
}
