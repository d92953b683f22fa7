/*
 * Fills in the AdConfig properties for one channel with fixed identifiers. Most overrides are
 * getters returning a literal on each read. The reward-video and super-reward-video vars return a
 * non-empty AQY_REWARD_VIDEO ahead of their own stored value. ksAdContentId is the only other
 * stored, mutable override.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class MiTaoShortVideoQuickAdConfig : AdConfig() {
    override var topOnRewardVideo: String = "b1g5h62arpjoek"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    /**
     * Starts from the same literal as topOnRewardVideo and runs the same AQY_REWARD_VIDEO check,
     * so both read alike until one field is reassigned.
     */
    override var topOnSuperRewardVideo: String = "b1g5h62arpjoek"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnSplash: String
        get() = "b1g5h62arpkecp"
    override val topOnInfoFlow: String
        get() = ""
    override val topOnInsert: String
        get() = "b1g5h62arpkag3"
    override val topOnRewardHalfInsert: String
        get() = "b1g5h62arpkag3"
    override val topOnRewardFullInsert: String
        get() = "b1g5h62arpk5mq"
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
    /**
     * A var holding a one-element array: callers can replace the array or overwrite its element in
     * place.
     */
    override var ksAdContentId: LongArray = longArrayOf(6698022991)
}
