package com.zaltenia.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Per-channel ad IDs fixed at construction, plus risk app ID and license. Only the two reward
 * placements and ksAdContentId can change later.
 */
class YiKeAdConfig : AdConfig() {
    private val groMoreAppId: String
    private val topOnAppId: String
    private val topOnAppKey: String
    private val topOnSplash: String
    private var topOnRewardVideo: String
    private var topOnSuperRewardVideo: String
    private val topOnInfoFlow: String
    private val topOnInsert: String
    private val topOnRewardHalfInsert: String
    private val topOnRewardFullInsert: String
    private val applogAppID: String//AppLog
    private val ksAppId: String
    private var ksAdContentId: LongArray
    private val riskAppID: String
    private val riskLicense: String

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

    override fun getGroMoreAppId(): String {
        return groMoreAppId
    }

    override fun getTopOnAppId(): String {
        return topOnAppId
    }

    override fun getTopOnAppKey(): String {
        return topOnAppKey
    }

    override fun getTopOnSplash(): String {
        return topOnSplash
    }

    /**
     * This config does not check AQY_REWARD_VIDEO, so the last value given to setTopOnRewardVideo
     * is always returned.
     */
    override fun getTopOnRewardVideo(): String {
        return topOnRewardVideo
    }

    override fun setTopOnRewardVideo(topOnRewardVideo: String) {
        this.topOnRewardVideo = topOnRewardVideo
    }

    /**
     * Likewise, no AQY_REWARD_VIDEO precedence for super reward in this config.
     */
    override fun getTopOnSuperRewardVideo(): String {
        return topOnSuperRewardVideo
    }

    override fun setTopOnSuperRewardVideo(topOnSuperRewardVideo: String) {
        this.topOnSuperRewardVideo = topOnSuperRewardVideo
    }

    override fun getTopOnInfoFlow(): String {
        return topOnInfoFlow
    }

    override fun getTopOnInsert(): String {
        return topOnInsert
    }

    override fun getTopOnRewardHalfInsert(): String {
        return topOnRewardHalfInsert //半屏广告id
    }

    override fun getTopOnRewardFullInsert(): String {
        return topOnRewardFullInsert
    }

    override fun getApplogAppID(): String {
        return applogAppID
    }

    override fun getKsAppId(): String {
        return ksAppId
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this config.
     */
    override fun getKsAdContentId(): LongArray {
        return ksAdContentId
    }

    /**
     * Keeps the passed array by reference, not a copy.
     */
    fun setKsAdContentId(ksAdContentId: LongArray) {
        this.ksAdContentId = ksAdContentId
    }

    override fun getRiskAppID(): String {
        return riskAppID
    }

    override fun getRiskLicense(): String {
        return riskLicense
    }
}
