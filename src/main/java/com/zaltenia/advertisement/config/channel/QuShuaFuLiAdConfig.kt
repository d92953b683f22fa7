/*
 * Gives the AdConfig base this channel's identifiers by overriding its properties. Each val
 * override is a getter that returns a literal on every read. The two reward-video vars store a
 * default but return AQY_REWARD_VIDEO whenever it is non-empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class QuShuaFuLiAdConfig : AdConfig() {
    override var topOnRewardVideo: String = "b1g3ht5ttuu8rv"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    /**
     * The getter ignores the stored field whenever AQY_REWARD_VIDEO is non-empty, so a value set
     * here is only seen after AQY_REWARD_VIDEO becomes empty.
     */
    override var topOnSuperRewardVideo: String = "b1g3ht5ttuu8rv"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnSplash: String
        get() = "b1g3ht5ttutrgc"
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
