/*
 * Holds one streamed text message with chat ids, a type and content, plus result, position, start,
 * end and sensitive fields.
 */
package com.zaltenia.chatgpt.bean

class StreamTextBean() {
    var chatUUID = ""
    var parentUUID = ""
    var responseUUID = ""
    var type = 0
    var content = ""

    constructor(chatUUID: String, parentUUID: String, responseUUID: String, type: Int, content: String = "") : this() {
        this.chatUUID = chatUUID; this.parentUUID = parentUUID; this.responseUUID = responseUUID
        this.type = type; this.content = content
    }

    /** The AI-writing stream's names: the text so far is [content]; [isFinish] marks text to show. */
    var text: String
        get() = content
        set(value) { content = value }
    var isFinish = false

    /**
     * Runs after the primary constructor's initializers, including isFinish = false, so the passed
     * isFinish always wins; content receives text.
     */
    constructor(text: String, isFinish: Boolean) : this() {
        this.content = text; this.isFinish = isFinish
    }

    var start = false
    var resultCode = 0
    var resultMsg: String = ""
    var position = 0
    var messageType: String = ""
    var message: String = ""
    var end = false
    var sensitive = false
}
