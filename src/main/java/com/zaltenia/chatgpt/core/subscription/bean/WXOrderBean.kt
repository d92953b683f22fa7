package com.zaltenia.chatgpt.core.subscription.bean

/** A WeChat order; PayDialog queries it by its prepayId. */
class WXOrderBean {
    var prepayId: String = ""
}
