package com.zaltenia.chatgpt.core.main.assistant.bean

import java.io.Serializable

/** One assistant: icons (static and animated), name, description and comma-separated tags. */
class AssistantItem : Serializable {
    var id: Int = 0
    var staticImg: String? = null
    var hImg: String? = null
    var title: String? = null
    var subTitle: String? = null
    var tag: String? = null
}
