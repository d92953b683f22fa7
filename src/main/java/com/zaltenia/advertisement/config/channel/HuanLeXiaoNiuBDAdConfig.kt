/*
 * Gives the 欢乐小牛 channel its ad IDs by overriding AdConfig properties with fixed strings, one per
 * ad slot. Both reward-video getters return AQY_REWARD_VIDEO when it is non-empty and fall back to
 * the stored ID otherwise.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 欢乐小牛广告ID配置
 */
class HuanLeXiaoNiuBDAdConfig : AdConfig(){
    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val topOnDefaultSplashConfig = ""
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1fdvtrsmvt9d1"
    override val topOnBanner = ""
    override val applogAppID = "YOUR_APPLOG_APP_ID"

    //激励广告
    override var topOnRewardVideo = "b1fdvtrsmvtk24"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    /**
     * TextUtils.isEmpty is true for both null and "", so either one yields the field; a write to
     * this var only changes that fallback.
     */
    override var topOnSuperRewardVideo = "b1fdvtrsmvtk24"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field

    override val topOnInfoFlow = "b1fdvtrsmvtg72"
    override val topOnRewardHalfInsert = "b1fdvtrsmvtq8o"
    override val topOnRewardFullInsert = "b1fdvtrsmvtnj3"
    override val topOnInsert = "b1fdvtrsmvtq8o"
    override val ksAppId  = "YOUR_KS_APP_ID"
    override var ksAdContentId = longArrayOf(6698022991L)

    override val riskAppID = "YOUR_RISK_APP_ID"
    override val riskLicense = "YOUR_RISK_LICENSE"
}
