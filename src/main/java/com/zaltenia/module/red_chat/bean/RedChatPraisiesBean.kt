package com.zaltenia.module.red_chat.bean

/** Praise entries kept by the chat room (RedChatFragment.praisiesListBean). */
class RedChatPraisiesBean {
    var list: List<String>? = null
}
