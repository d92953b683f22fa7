/*
 * Supplies one channel's ad identifiers to the shared AdConfig base by overriding its properties.
 * The val overrides are computed getters that return the same literal on every read. The two
 * reward-video vars keep a stored default behind a getter that checks AQY_REWARD_VIDEO first.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class LiXingPlusAdConfig : AdConfig() {
    /**
     * Assigning this property writes only the backing field, so while AQY_REWARD_VIDEO is
     * non-empty, every read still returns AQY_REWARD_VIDEO instead.
     */
    override var topOnRewardVideo: String = "b1g75aem44hi83"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = "b1g75aem44hi83"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnSplash: String
        get() = "b1g75aem44hdhu"
    override val topOnInfoFlow: String
        get() = ""
    override val topOnInsert: String
        get() = "b1g75aem44h8mf"
    override val topOnRewardHalfInsert: String
        get() = "b1g75aem44h8mf"
    override val topOnRewardFullInsert: String
        get() = "b1g75aem44h0e7"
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
