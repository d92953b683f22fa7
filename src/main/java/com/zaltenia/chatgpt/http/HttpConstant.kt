package com.zaltenia.chatgpt.http

object HttpConstant {
    /** Base of the chat server's API. */
    var BASE_URL: String = "https://www.aichat-api.example/"

    /** Base of the chat server's streamed (text/event-stream) answers. */
    var BASE_URL_STREAM: String = BASE_URL
}
