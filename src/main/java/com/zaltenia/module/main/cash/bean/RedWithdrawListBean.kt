package com.zaltenia.module.main.cash.bean

/** The red-packet withdraw tiers and today's check-in ad count, as videoNew/getRedWithdrawalList sends them. */
class RedWithdrawListBean {
    var count: Int = 0
    var list: ArrayList<Item>? = null

    /** state: 1 can be withdrawn, 2 withdrawn, 3 tomorrow, 5 needs a video draw. */
    class Item {
        var id: Int = 0
        var money: String? = null
        var state: Int = 0
        var isSelect: Boolean = false
        /** CashListenerHelper reads the flag as `select`. */
        val select: Boolean get() = isSelect
    }
}
