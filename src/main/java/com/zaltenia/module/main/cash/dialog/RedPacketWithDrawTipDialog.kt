package com.zaltenia.module.main.cash.dialog

/** A red-packet tier that can't be withdrawn yet, and why. */
class RedPacketWithDrawTipDialog(private val tip: CharSequence) : CashAlertDialog() {
    override fun title() = "提示"
    override fun content(): CharSequence = tip
    override fun confirmText() = "我知道了"
    override fun cancelText(): String? = null
}
