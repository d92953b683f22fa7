/*
 * Builds a one-button notice: cancelText returns null, which hides the cancel button. Confirm
 * closes the dialog and then calls Listener.onSuccess.
 */
package com.zaltenia.module.main.cash.dialog

/** Tells how much red packet ([amount] yuan) is waiting in today's withdrawals. */
class MaxThreeRedWithdrawAskingDialog(private val amount: Double) : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "提现审核中"
    /**
     * The amount prints through Double's toString, e.g. 1.5 → "1.5元" and 3.0 → "3.0元".
     */
    override fun content(): CharSequence = "今日已申请提现${amount}元，正在审核中"
    override fun confirmText() = "我知道了"
    override fun cancelText(): String? = null
    override fun onConfirm() { listener?.onSuccess() }

    fun setListener(listener: Listener): MaxThreeRedWithdrawAskingDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onSuccess()
        fun onFail()
        fun onCheck()
    }
}
