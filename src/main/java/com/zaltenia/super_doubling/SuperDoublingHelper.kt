package com.zaltenia.super_doubling

import android.content.Context
import com.zaltenia.cache.video_config.SpVideoConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.log.KLog

/**
 * Chooses how a withdrawal goes on, from the video config: superRetry > 0 opens the super round,
 * otherwise the withdrawal runs, after an ad when withdrawShowReward is 1.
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

    /** A super round's ad was watched: its eCPM is the user's latest. */
    @JvmStatic
    fun addWithdrawTask(swRewardBean: SwRewardBean, type: SuperDoublingEnum) {
        SpUser.setUserCpm(swRewardBean.cpm)
        KLog.e("super $type cpm ${swRewardBean.cpm}")
    }

    @JvmStatic
    @JvmOverloads
    fun addRewardDoublingTask(gold: Int, type: SuperDoublingEnum, key: String, rewardGold: Int = 0) {
        KLog.e("doubling $type $key $gold/$rewardGold")
    }
}
