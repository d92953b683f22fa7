package com.zaltenia.module.main.task.bean

/** Recent gold withdrawals of all users, for the task tab's marquee. */
class WithdrawRecordV1Bean {
    var list: List<Item>? = null

    class Item {
        var headImg: String? = null
        var name: String? = null
        var amount: String? = null
    }
}
