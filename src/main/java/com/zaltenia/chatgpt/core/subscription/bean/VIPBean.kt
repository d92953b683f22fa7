package com.zaltenia.chatgpt.core.subscription.bean

/** Member plans (chat/getMemberMoneyListByAppIdAndChannelNew); SubscriptionActivity lists them and orders one by id. */
class VIPBean {
    var list: List<Item>? = null

    class Item {
        var id = 0
        var name: String? = null
        var price: String? = null
    }
}
