/*
 * Holds one assistant-chat message in mutable fields. The secondary constructor fills the fields
 * set when a message is created and leaves id, the satisfaction fields and speaking at their
 * defaults.
 */
package com.zaltenia.chatgpt.data.bean

/** One message of an assistant chat; RetryAssistantAnswerWenXinEvent carries the one to answer again. */
class AssistantChatAIInfoBean() {
    var id: Long = 0
    var isSensitive = false
    var assistantId = 0
    var isAi = false
    var content: String = ""
    var isStream = false
    var question: String = ""
    var clear = false
    var satisfactionStatus = 0
    private var satisfactionId = 0
    var speaking = false

    constructor(
        isSensitive: Boolean, assistantId: Int, isAi: Boolean, content: String, isStream: Boolean, question: String, clear: Boolean
    ) : this() {
        this.isSensitive = isSensitive; this.assistantId = assistantId; this.isAi = isAi; this.content = content
        this.isStream = isStream; this.question = question; this.clear = clear
    }

    /**
     * satisfactionId is private and has these Java-style accessors, so it is read and written only
     * through them.
     */
    fun getSatisfactionId() = satisfactionId
    fun setSatisfactionId(id: Int) { satisfactionId = id }
}
