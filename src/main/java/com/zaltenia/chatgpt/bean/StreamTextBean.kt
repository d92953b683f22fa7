package com.zaltenia.chatgpt.bean

class StreamTextBean {
    var start = false
    var resultCode = 0
    /**
     * Strings default to empty rather than null, so reads need no null check.
     */
    var resultMsg: String = ""
    var position = 0
    var messageType: String = ""
    var message: String = ""
    var end = false
    var sensitive = false
}
