/*
 * Confirm shows reward video 1039. Only that ad's onReward callback runs withdrawListener; no
 * other ad callback is overridden here.
 */
package com.zaltenia.super_doubling

import com.zaltenia.advertisement.AdManage
import com.zaltenia.module.main.cash.dialog.CashAlertDialog
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.entity.SwRewardBean

/** Withdraw [amount] yuan after one video (ad 1039), with [backGold] gold given back. */
class WithdrawWatchAdDialog(private val amount: Double, private val backGold: Int) : CashAlertDialog() {
    /**
     * Set through setWithdrawListener. While it is null, a rewarded view triggers no withdrawal.
     */
    private var withdrawListener: (() -> Unit)? = null

    override fun title() = "看视频提现"
    /**
     * amount is a Double, so it prints in Kotlin's Double form: 0.3 shows as "0.3" and 1 shows as
     * "1.0".
     */
    override fun content(): CharSequence = "观看视频即可提现${amount}元\n提现成功返${backGold}元宝"
    override fun confirmText() = "看视频提现"
    override fun onConfirm() {
        AdManage.getInstance().showRewardVideoAd(requireActivity(), 1039, object : RewardVideoAdCallBack {
            override fun onReward(swRewardBean: SwRewardBean) {
                withdrawListener?.invoke()
            }
        })
    }

    fun setWithdrawListener(listener: () -> Unit): WithdrawWatchAdDialog {
        withdrawListener = listener
        return this
    }
}
