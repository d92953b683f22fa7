package com.zaltenia.super_doubling

import com.zaltenia.advertisement.AdManage
import com.zaltenia.module.main.cash.dialog.CashAlertDialog
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.entity.SwRewardBean

/**
 * Super doubling: a [seconds]-long video (ad 1039) doubles a withdrawal's [amount] (yuan), or pays a
 * sign-in's (gold). A watched video reports onReward, an unfinished one onFail; for a withdrawal that
 * is not forced, the cancel button falls back to the plain watch-ad withdrawal.
 */
class SuperRewardDialog(
    private val type: SuperDoublingEnum,
    private val seconds: Int,
    private val showCancel: Boolean,
    private val amount: Number,
    private val forceSuper: Boolean,
    private val listener: Listener
) : CashAlertDialog() {
    override fun title() = "超级翻倍"
    override fun content(): CharSequence =
        if (type == SuperDoublingEnum.SIGN) "观看${seconds}秒视频，领取${amount}元宝" else "观看${seconds}秒视频，${amount}元翻倍领取"
    override fun confirmText() = "看视频翻倍"
    override fun cancelText(): String? = if (showCancel && !forceSuper) "直接领取" else null
    override fun onConfirm() {
        var rewarded = false
        AdManage.getInstance().showRewardVideoAd(requireActivity(), 1039, object : RewardVideoAdCallBack {
            override fun onReward(swRewardBean: SwRewardBean) {
                rewarded = true
                listener.onReward(swRewardBean)
            }

            override fun onRewardedAdClosed() {
                if (!rewarded) listener.onFail()
            }

            override fun onError(message: String?) {
                listener.onFail()
            }
        })
    }

    override fun onCancel() {
        if (type == SuperDoublingEnum.WITHDRAW) listener.onOpenWithdrawWatchAdDialog()
    }

    interface Listener {
        fun onReward(swRewardBean: SwRewardBean)
        fun onFail()
        fun onOpenWithdrawWatchAdDialog()
    }
}
