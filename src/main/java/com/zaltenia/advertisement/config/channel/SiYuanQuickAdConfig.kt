/*
 * Supplies this channel's AdConfig overrides: ad SDK app ids, keys and TopOn placement ids for
 * each ad format. Getters return constants, except the two reward-video ids, which defer to the
 * inherited AQY_REWARD_VIDEO when it is non-empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class SiYuanQuickAdConfig : AdConfig() {

    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"//穿山甲appId

    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"//topon appId

    override val topOnAppKey: String
        get() ="YOUR_TOPON_APP_KEY"//topon appKey

    override val topOnSplash: String
        get() = "b1g5h1jlmqur31"//topon开屏广告id

    /**
     * Both reward-video properties start from this same default. Both switch together to
     * AQY_REWARD_VIDEO as soon as that value is neither null nor empty.
     */
    override var topOnRewardVideo: String = "b1g5h1jlmquunv"//topon激励视频广告id
        get() = if (TextUtils.isEmpty(AQY_REWARD_VIDEO)) field else AQY_REWARD_VIDEO

    override var topOnSuperRewardVideo: String = "b1g5h1jlmquunv"//topon超级激励视频广告id
        get() = if (TextUtils.isEmpty(AQY_REWARD_VIDEO)) field else AQY_REWARD_VIDEO

    override val topOnInfoFlow: String
        get() = ""//topon信息流id

    override val topOnInsert: String
        get() = "b1g5h1jlmqull9"//topon插屏id

    /**
     * Set once at construction; the value repeats the topOnInsert string.
     */
    override val topOnRewardHalfInsert: String = "b1g5h1jlmqull9"//topon激励半插id

    override val topOnRewardFullInsert: String = "b1g5h1jlmqubud"//topon激励全插id

    override val applogAppID: String
        get() = "YOUR_APPLOG_APP_ID"
    override val ksAppId: String
        get() = "YOUR_KS_APP_ID"
    override var ksAdContentId: LongArray = longArrayOf(6698022991L)

}
