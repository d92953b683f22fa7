package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * Per-channel ad IDs fixed at construction. Only the two reward placements and ksAdContentId can
 * change later.
 */
class XiShuaSupersAdConfig : AdConfig() {
    override val groMoreAppId: String
    override val topOnAppId: String
    override val topOnAppKey: String
    override val topOnSplash: String
    // A non-empty AQY_REWARD_VIDEO from AdConfig takes precedence over the stored ID. While it
    // is set, a value assigned here is never returned.
    override var topOnRewardVideo: String
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    // Same precedence as the plain reward ID, so both reward kinds then resolve to one ID.
    override var topOnSuperRewardVideo: String
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnInfoFlow: String
    override val topOnInsert: String
    override val topOnRewardHalfInsert: String
    override val topOnRewardFullInsert: String
    override val applogAppID: String//AppLog
    override val ksAppId: String
    // The array is kept and handed out by reference, not copied.
    override var ksAdContentId: LongArray

    init {
        groMoreAppId = "YOUR_GROMORE_APP_ID"
        topOnAppId = "YOUR_TOPON_APP_ID"
        topOnAppKey = "YOUR_TOPON_APP_KEY"
        topOnSplash = "b1g5ejv010l0ve" // 开屏广告id
        // Reward and super reward start on the same placement, as do insert and half-screen insert
        // below. Editing one of a pair does not change the other.
        topOnRewardVideo = "b1g5ejv010kf6u" // 激励视频广告id
        topOnSuperRewardVideo = "b1g5ejv010kf6u" // 超级激励视频广告id
        topOnInfoFlow = "" // 信息流广告id
        topOnInsert = "b1g5ejv010ksfj" // 插屏广告id
        topOnRewardHalfInsert = "b1g5ejv010ksfj" // 半屏广告id
        topOnRewardFullInsert = "b1g5ejv010ko69" // 全屏广告id

        applogAppID = "YOUR_APPLOG_APP_ID"
        ksAppId = "YOUR_KS_APP_ID"
        ksAdContentId = longArrayOf(6698022991L)
    }
}
