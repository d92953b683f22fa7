package com.zaltenia.module.main.cash.bean

/** The gold withdrawal tiers: amount in yuan, withdrawals left today, gold given back. */
class GoldWithdrawListBean {
    var list: ArrayList<Item>? = null
    /** Today's gold check-in ads (cash tab). */
    var count: Int = 0

    class Item {
        var id: Int = 0
        var amount: Double = 0.0
        var frequency: Int = 0
        var backGold: Int = 0
        var isSelect: Boolean = false
        /** CashListenerHelper reads the flag as `select`. */
        val select: Boolean get() = isSelect
    }
}
