package com.zaltenia.chatgpt.core.main.tool.bean

/** `chat/getChatTool` / `chat/queryChatTool`: the tools of a category or matching a name. */
class ToolBean {
    var list: MutableList<ToolItem> = arrayListOf()
}
