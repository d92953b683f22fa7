package com.zaltenia.chatgpt.core.text_video.bean

/** A text-to-video item; drafts are listed as [Data]. */
class QueryVideoBean {
    class Data {
        var id = 0
        var content: String? = null
    }
}
