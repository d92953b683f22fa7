package com.zaltenia.chatgpt.core.main.tool.bean

/** One tool: its chat opens with [firstContent] as the tool's greeting and [answer] as its example answer. */
class ToolItem {
    var id: Int = 0
    var name: String = ""
    var title: String = ""
    var subName: String = ""
    var firstContent: String = ""
    var answer: String = ""
}
