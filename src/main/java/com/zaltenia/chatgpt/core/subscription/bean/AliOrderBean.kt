package com.zaltenia.chatgpt.core.subscription.bean

/** An Alipay order; PayDialog queries it by its orderId. */
class AliOrderBean {
    var orderId: String = ""
}
