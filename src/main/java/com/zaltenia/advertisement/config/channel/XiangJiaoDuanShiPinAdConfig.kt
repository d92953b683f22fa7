package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Per-channel ad IDs fixed at construction. Only the two reward placements and ksAdContentId can
 * change later, through their setters.
 */
class XiangJiaoDuanShiPinAdConfig : AdConfig() {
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

    init {
        groMoreAppId = "YOUR_GROMORE_APP_ID"
        topOnAppId = "YOUR_TOPON_APP_ID"
        topOnAppKey = "YOUR_TOPON_APP_KEY"
        topOnSplash = "b1fu8e37jok2ec" // 开屏广告id
        // Reward and super reward start on the same placement, as do insert and half-screen insert
        // below. Editing one of a pair does not change the other.
        topOnRewardVideo = "b1fu8e37jojesc" // 激励视频广告id
        topOnSuperRewardVideo = "b1fu8e37jojesc" // 超级激励视频广告id
        topOnInfoFlow = "" // 信息流广告id
        topOnInsert = "b1fu8e37jojq7q" // 插屏广告id
        topOnRewardHalfInsert = "b1fu8e37jojq7q" // 半屏广告id
        topOnRewardFullInsert = "b1fu8e37jojmdm" // 全屏广告id

        applogAppID = "YOUR_APPLOG_APP_ID"
        ksAppId = "YOUR_KS_APP_ID"
        ksAdContentId = longArrayOf(6698022991L)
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

    override fun setTopOnRewardVideo(topOnRewardVideo: String) {
        this.topOnRewardVideo = topOnRewardVideo
    }

    override fun getTopOnRewardVideo(): String {
        // A non-empty AQY_REWARD_VIDEO from AdConfig takes precedence over the stored ID. While it
        // is set, a value passed to setTopOnRewardVideo is never returned.
        if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)){
            return AQY_REWARD_VIDEO
        }
        return topOnRewardVideo
    }

    override fun setTopOnSuperRewardVideo(topOnSuperRewardVideo: String) {
        this.topOnSuperRewardVideo = topOnSuperRewardVideo
    }

    override fun getTopOnSuperRewardVideo(): String {
        // Same precedence as the plain reward getter, so both reward kinds then resolve to one ID.
        if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)){
            return AQY_REWARD_VIDEO
        }
        return topOnSuperRewardVideo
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
        return topOnRewardFullInsert // 全屏广告
    }

    override fun getApplogAppID(): String {
        return applogAppID
    }

    override fun getKsAppId(): String {
        return ksAppId
    }

    override fun getKsAdContentId(): LongArray {
        // Returns the stored array itself, so a caller writing into it changes this config.
        return ksAdContentId
    }

    /**
     * Keeps the passed array by reference, not a copy.
     */
    fun setKsAdContentId(ksAdContentId: LongArray) {
        this.ksAdContentId = ksAdContentId
    }
}
