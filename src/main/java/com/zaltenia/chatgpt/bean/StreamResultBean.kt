package com.zaltenia.chatgpt.bean

/** One decrypted event of the AI-writing stream: code 200 carries a chunk, 0 ends it, any other code refuses. */
class StreamResultBean {
    var code: Int = 0
    val result: Result? = null

    class Result {
        var usedText: String = ""
    }
}
