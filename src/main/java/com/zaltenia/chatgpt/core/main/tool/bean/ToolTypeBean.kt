package com.zaltenia.chatgpt.core.main.tool.bean

import java.io.Serializable

/** `chat/getChatToolType`: the tool categories, one tab each. */
class ToolTypeBean {
    var list: MutableList<Item> = arrayListOf()

    class Item : Serializable {
        var id: Int = 0
        var name: String? = null
    }
}
