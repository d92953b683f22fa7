package com.zaltenia.super_doubling

import android.content.Context
import com.zaltenia.cache.video_config.SpVideoConfig
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.http.ExceptionHandle
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.cash.fragment.CashService
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Chooses how a withdrawal goes on, from the video config: superRetry > 0 opens the super round,
 * otherwise the withdrawal runs, after an ad when withdrawShowReward is 1. The doublings pay
 * through add-cash with isDouble, as the other double rewards do.
 */
object SuperDoublingHelper {

    interface SuperDoublingListener {
        fun openSuper(forceSuper: Boolean)
        fun openWithdraw(watchAd: Boolean)
    }

    @JvmStatic
    fun checkWithDraw(context: Context, type: SuperDoublingEnum, amount: Double, listener: SuperDoublingListener) {
        val config = SpVideoConfig.getVideoConfig()
        if (config.superRetry > 0) listener.openSuper(false) else listener.openWithdraw(config.withdrawShowReward == 1)
    }

    /** The super round's record in flight; the withdrawal or sign-in that follows waits for it. */
    @JvmStatic
    var withdrawTask: Job? = null
        private set

    /** A super round's ad was watched: its eCPM is the user's latest, and the withdrawal or sign-in that follows pays the super amount. */
    @JvmStatic
    fun addWithdrawTask(swRewardBean: SwRewardBean, type: SuperDoublingEnum) {
        SpUser.setUserCpm(swRewardBean.cpm)
        withdrawTask = addDoubleCash(swRewardBean.cpm, 0)
    }

    /** "翻倍领取": the reward of [gold] just paid is paid once more. */
    @JvmStatic
    @JvmOverloads
    fun addRewardDoublingTask(gold: Int, type: SuperDoublingEnum, key: String, rewardGold: Int = 0) {
        addDoubleCash(SpUser.getUserCpm(), gold)
    }

    private fun addDoubleCash(cpm: Float, gold: Int) =
        MainScope().launch {
            try {
                val reply = RetrofitUtils.getService(CashService::class.java).addCash(SpUser.getToken(),
                    hashMapOf("cpm" to cpm, "isDouble" to true, "gold" to gold))
                reply.resultBody?.getGold?.let { SpUser.setGold(SpUser.getGold() + it) } ?: ToastUtil.showAtCenter(reply.resultMsg ?: "")
                EventBusHelper.post(MainViewEvent())
            } catch (e: Exception) {
                ToastUtil.showAtCenter(ExceptionHandle.handleException(e).errMsg)
            }
        }
}
