package com.zaltenia.module.red_chat.bean

/** Reply of a red-envelope group reward: the amount won and the user's balances and counts after it. */
class AddRedBean {
    var getAmount: Double = 0.0
    var balance: Float = 0f
    var gold: Int = 0
    var gold1: Int = 0
    var gold2: Int = 0
    var gold3: Int = 0
    var gold4: Int = 0
    var videoCount: Int = 0
    var wheelCount: Int = 0
    var redCount: Int = 0
}
