/*
 * Supplies this channel's AdConfig values and also overrides topOnDefaultSplashConfig and
 * topOnBanner, both as empty strings, which no other config here does. Reward properties read
 * their fields directly, without the AQY_REWARD_VIDEO fallback.
 */
package com.zaltenia.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class HuTuShuaTTAdConfig : AdConfig() {
    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID_HU_TU_SHUA"
    override val topOnDefaultSplashConfig: String = ""

    override val topOnAppId: String = "YOUR_TOPON_APP_ID_HU_TU_SHUA"
    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    override val topOnSplash: String = "b1fjb3trinf20h"
    /**
     * Normal and super reward video share one placement; as plain vars, any reassignment is
     * returned unchanged.
     */
    override var topOnRewardVideo: String = "b1fjb3trinegrk"
    override var topOnSuperRewardVideo: String = "b1fjb3trinegrk"
    override val topOnInfoFlow: String = "b1fjb3trinf4bp"
    override val topOnInsert: String = "b1fjb3trineusk"
    override val topOnBanner: String = ""
    override val topOnRewardHalfInsert: String = "b1fjb3trineusk"
    override val topOnRewardFullInsert: String = "b1fjb3trineof7"
    override val applogAppID: String = "YOUR_APPLOG_APP_ID_HU_TU_SHUA"
    override val ksAppId: String = "YOUR_KS_APP_ID"
    override var ksAdContentId: LongArray = longArrayOf(6698022991)
    /**
     * Among these configs, only this one and CallHappyAdConfig override riskAppID and riskLicense.
     */
    override val riskAppID: String = "YOUR_RISK_APP_ID_HU_TU_SHUA"
    override val riskLicense: String =
        "YOUR_RISK_LICENSE_HU_TU_SHUA"

}
