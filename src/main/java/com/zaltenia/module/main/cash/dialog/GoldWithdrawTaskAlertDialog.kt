/*
 * Builds a two-button alert on CashAlertDialog, whose confirm closes the dialog and then calls
 * Listener.onConfirm. Its text compares SpGoldWithdraw's count of today's check-ins against
 * AdConfig.WITHDRAW_COUNT, both read when the view is built.
 */
package com.zaltenia.module.main.cash.dialog

import com.zaltenia.cache.SpGoldWithdraw
import com.sw.basiclib.advertisement.config.AdConfig

/** Today's gold check-in is not done: watch an ad to count one more. */
class GoldWithdrawTaskAlertDialog : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "完成打卡即可提现"
    /**
     * E.g. 1 check-in done out of 3 shows "今日打卡进度 1/3".
     */
    override fun content(): CharSequence =
        "今日打卡进度 ${SpGoldWithdraw.getGoldWithdraw()}/${AdConfig.WITHDRAW_COUNT}\n观看视频完成打卡"
    override fun confirmText() = "去打卡"
    override fun onConfirm() { listener?.onConfirm() }

    fun setListener(listener: Listener): GoldWithdrawTaskAlertDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onConfirm()
    }
}
