package com.zaltenia.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Per-channel ad IDs fixed at construction, plus risk app ID and license. Only the two reward
 * placements and ksAdContentId can change later.
 */
class YiKeAdConfig : AdConfig() {
    override val groMoreAppId: String
    override val topOnAppId: String
    override val topOnAppKey: String
    override val topOnSplash: String
    // This config does not check AQY_REWARD_VIDEO: the last value assigned to either reward
    // placement is always returned.
    override var topOnRewardVideo: String
    override var topOnSuperRewardVideo: String
    override val topOnInfoFlow: String
    override val topOnInsert: String
    override val topOnRewardHalfInsert: String
    override val topOnRewardFullInsert: String
    override val applogAppID: String//AppLog
    override val ksAppId: String
    // The array is kept and handed out by reference, not copied.
    override var ksAdContentId: LongArray
    override val riskAppID: String
    override val riskLicense: String

    init {
        groMoreAppId = "YOUR_GROMORE_APP_ID"
        topOnAppId = "YOUR_TOPON_APP_ID"
        topOnAppKey = "YOUR_TOPON_APP_KEY"

        topOnSplash = "b1fon017goa9md"
        // Reward and super reward share one placement, as do insert and half-screen insert.
        // Editing one of a pair does not change the other.
        topOnRewardVideo = "b1fon017goaja9"
        topOnSuperRewardVideo = "b1fon017goaja9"
        topOnInfoFlow = "b1fon017goae41"

        topOnInsert = "b1fon017goa0ro"
        topOnRewardHalfInsert = "b1fon017goa0ro"
        topOnRewardFullInsert = "b1fon017goaner"
        applogAppID = "YOUR_APPLOG_APP_ID"
        ksAppId = "YOUR_KS_APP_ID"
        ksAdContentId = longArrayOf(6698022991L)
        riskAppID = "YOUR_RISK_APP_ID"
        riskLicense = "YOUR_RISK_LICENSE"
    }
}
