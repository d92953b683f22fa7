/*
 * Supplies one channel's identifiers to the AdConfig base through property overrides. Val
 * overrides return the same literal on every read. The reward-video vars prefer a non-empty
 * AQY_REWARD_VIDEO over their stored value. ksAdContentId is a mutable one-element array.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class ShenYeShortVideoAdConfig : AdConfig() {
    /**
     * Writes go to the backing field only; the getter returns AQY_REWARD_VIDEO instead whenever it
     * is non-empty, so such writes stay hidden.
     */
    override var topOnRewardVideo: String = "b1g3a5dg7sk2l1"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = "b1g3a5dg7sk2l1"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnSplash: String
        get() = "b1g3a5dg7sjtfg"
    override val topOnInfoFlow: String
        get() = ""
    override val topOnInsert: String
        get() = ""
    override val topOnRewardHalfInsert: String
        get() = ""
    override val topOnRewardFullInsert: String
        get() = ""
    override val applogAppID: String
        get() = "YOUR_APPLOG_APP_ID"
    override val groMoreAppId: String
        get() = "YOUR_GROMORE_APP_ID"
    override val topOnAppId: String
        get() = "YOUR_TOPON_APP_ID"
    override val topOnAppKey: String
        get() = "YOUR_TOPON_APP_KEY"
    override val ksAppId: String
        get() = "YOUR_KS_APP_ID"
    override var ksAdContentId: LongArray = longArrayOf(6698022991)

}
