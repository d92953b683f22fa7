package com.zaltenia.chatgpt.data.bean

/** One message of the drawing chat with a character: the user's [question], or the painter's picture ([imgUrl]). */
class PaintChatAIInfoBean {
    var id: Long = 0
    var portraitId: Int = 0
    var isAi: Boolean = false
    var question: String = ""
    var content: String = ""
    var imgUrl: String = ""
    var sensitive: Boolean = false
    var thinking: Boolean = false
}
