package com.zaltenia.chatgpt.core.paint.bean

import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean

/** A paint-chat message and its place in the list. */
class PaintChatInfoBean {
    var bean: PaintChatAIInfoBean? = null
    var position: Int = 0
}
