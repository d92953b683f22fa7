/*
 * Overrides the AdConfig properties with this channel's fixed placement and app identifiers, so
 * code reading through the base type gets these values. Read-only overrides are getters with no
 * backing field and return a constant each time. Both reward-video properties fall back to their
 * stored literal only when AQY_REWARD_VIDEO is empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class MiTaoShortVideoAdConfig : AdConfig() {

    override var topOnRewardVideo: String = "b1fu60h5lt6lt7"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = "b1fu60h5lt6lt7"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnSplash: String
        get() = "b1fu60h5lt74gu"
    override val topOnInfoFlow: String
        get() = ""
    override val topOnInsert: String
        get() = "b1fu60h5lt6uh1"
    /**
     * Returns the same literal as topOnInsert, but through a separate getter, so editing one
     * literal leaves the other unchanged.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1fu60h5lt6uh1"
    override val topOnRewardFullInsert: String
        get() = "b1fu60h5lt6ro1"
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
