package com.zaltenia.chatgpt.core.subscription.bean

/** Member tier (chat/getUserLevel): status "2" is a timed member, type "6" day .. "2" year. */
class VipLevelBean {
    var status: String? = null
    var type: String? = null
}
