/*
 * Fills AdConfig with this channel's SDK app ids, keys and per-format TopOn placement ids. Plain
 * getters return constants. The reward and super-reward video ids keep a backing field that is
 * read only while the inherited AQY_REWARD_VIDEO is empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class SiYuanAdConfig : AdConfig() {
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"//穿山甲appId

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"//topon appId

    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"//topon appKey

    override val topOnSplash: String
        get() = "b1g0mn5uibst5e"//topon开屏广告id

    /**
     * Assignments write only the backing field, but the getter checks AQY_REWARD_VIDEO first. For
     * example, with AQY_REWARD_VIDEO non-empty, both this and topOnSuperRewardVideo read that
     * value, not the stored default.
     */
    override var topOnRewardVideo: String = "b1g0mn5uibsb7o"//topon激励视频广告id
        get() = if (TextUtils.isEmpty(AQY_REWARD_VIDEO)) field else AQY_REWARD_VIDEO

    override var topOnSuperRewardVideo: String = "b1g0mn5uibsb7o"//topon超级激励视频广告id
        get() = if (TextUtils.isEmpty(AQY_REWARD_VIDEO)) field else AQY_REWARD_VIDEO

    override val topOnInfoFlow: String
        get() = "b1g0mn5uibsvlk"//topon信息流id

    override val topOnInsert: String
        get() = "b1g0mn5uibsnsi"//topon插屏id

    /**
     * Holds the same string as topOnInsert, kept in a field set once at construction.
     */
    override val topOnRewardHalfInsert: String = "b1g0mn5uibsnsi"//topon激励半插id

    override val topOnRewardFullInsert: String = "b1g0mn5uibskp2"//topon激励全插id

    override val applogAppID: String
        get() = "YOUR_APPLOG_APP_ID"

    override val ksAppId: String
        get() = "YOUR_KS_APP_ID"
    override var ksAdContentId: LongArray = longArrayOf(6698022991L)

    override val riskAppID: String
        get() = "YOUR_RISK_APP_ID"
    override val riskLicense: String
        get() = "YOUR_RISK_LICENSE"
}
