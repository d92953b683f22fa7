package com.zaltenia.chatgpt.data.bean

/** One message of a tool chat; RetryToolAnswerWenXinEvent carries the one to answer again. */
class ToolChatAIInfoBean() {
    var id: Long = 0
    var toolId: Int = 0
    var isAi: Boolean = false
    var question: String = ""
    @get:JvmName("contentText") @set:JvmName("contentText")
    var content: String = ""
    var chatId: Int = 0
    var sensitiveWord: String = ""
    var satisfactionStatus: Int = 0
    var satisfactionId: Int = 0
    var speaking: Boolean = false

    constructor(toolId: Int, isAi: Boolean, question: String, content: String) : this() {
        this.toolId = toolId; this.isAi = isAi; this.question = question; this.content = content
    }

    /** StreamEventTask types the answer in through these. */
    fun getContent(): String = content
    fun setContent(text: String) { content = text }
}
