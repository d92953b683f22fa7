package com.zaltenia.chatgpt.data.bean

/** One message of the home chat, question or answer; RetryChatAnswerWenXinEvent carries the one to answer again. */
class ChatAIInfoBean() {
    /** What a row is: a robot chat answer, a checked (sensitive) answer, a portrait reply. */
    enum class Type { CHAT_ROBOT, IMG_VERIFY, IMG_REPLY }

    var id: Long = 0
    var isSensitive = false
    var modelType = -1
    var type = 0
    var portraitId = 0
    var isAi = false
    var content: String = ""
    var isStream = false
    var question: String = ""
    var clear = false
    var isThinking = false
    var wxId: String? = null
    var chatUUID: String = ""
    var parentUUID: String? = null
    var responseUUID: String? = null
    var satisfactionStatus = 0
    var satisfactionId = 0
    var speaking = false
    /** Marked in the list's multi-select (share) mode, and whether the mark is shown. */
    var isCheck = false
    var isShowCheck = false

    constructor(
        isSensitive: Boolean, portraitModel: Int, interfaceType: Int, callSessionId: Int, isCallState: Boolean,
        answerContent: String, isStream: Boolean, question: String, clear: Boolean
    ) : this() {
        this.isSensitive = isSensitive
        modelType = portraitModel
        type = interfaceType
        portraitId = callSessionId
        isAi = isCallState
        content = answerContent
        this.isStream = isStream
        this.question = question
        this.clear = clear
    }
}
