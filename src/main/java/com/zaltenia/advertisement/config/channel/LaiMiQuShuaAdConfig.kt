/*
 * Sets this channel's ad IDs as AdConfig overrides and gives each TopOn slot it declares a
 * non-empty ID. The insert and half-screen reward-insert slots share one ID, and the two
 * reward-video getters defer to AQY_REWARD_VIDEO when it is non-empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class LaiMiQuShuaAdConfig : AdConfig() {
    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1g0mtmf9homal"
    override var topOnRewardVideo = "b1g0mtmf9hov49"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    /**
     * The custom getter is evaluated on every read rather than stored, so the AQY_REWARD_VIDEO
     * check happens at each access.
     */
    override var topOnSuperRewardVideo = "b1g0mtmf9hov49"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnInfoFlow = "b1g0mtmf9hos6e"
    override val topOnInsert = "b1g0mtmf9hp81o"
    override val topOnRewardHalfInsert = "b1g0mtmf9hp81o"
    override val topOnRewardFullInsert = "b1g0mtmf9hp5ch"
    override val applogAppID = "YOUR_APPLOG_APP_ID"

    override val ksAppId  = "YOUR_KS_APP_ID"
    override var ksAdContentId = longArrayOf(6698022991L)

    override val riskAppID =  "YOUR_RISK_APP_ID"
    override val riskLicense = "YOUR_RISK_LICENSE"
}
