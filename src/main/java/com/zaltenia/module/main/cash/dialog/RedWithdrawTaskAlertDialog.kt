/*
 * Shows today's red-packet check-in progress and a button to go check in. Pressing confirm calls
 * the Listener given to setListener; if none was set, it calls nothing.
 */
package com.zaltenia.module.main.cash.dialog

/** Today's red-packet check-in is not done: [current] of [required] ads watched. */
class RedWithdrawTaskAlertDialog(private val current: Int, private val required: Int) : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "完成打卡即可提现"
    /**
     * The count is capped at the goal, so current 5 with required 3 reads 3/3.
     */
    override fun content(): CharSequence = "今日打卡进度 ${current.coerceAtMost(required)}/$required\n观看视频完成打卡"
    override fun confirmText() = "去打卡"
    override fun onConfirm() { listener?.onConfirm() }

    fun setListener(listener: Listener): RedWithdrawTaskAlertDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onConfirm()
    }
}
