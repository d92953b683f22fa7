package com.zaltenia.module.main.cash.dialog

/** After a red-packet withdrawal: the request is recorded and waits for review. */
class RedWithdrawCheckDialog : CashAlertDialog() {
    override fun title() = "提现申请已提交"
    override fun content(): CharSequence = "提现审核中，可在提现记录中查看"
    override fun confirmText() = "我知道了"
    override fun cancelText(): String? = null
}
