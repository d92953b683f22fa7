/*
 * Overrides the AdConfig properties with one channel's placement and app identifiers. Read-only
 * overrides are backing-field-free getters returning a constant. The reward-video vars hold a
 * stored default, yet their getters return AQY_REWARD_VIDEO first whenever it is non-empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class ShenYeDuanShiPinSuperAdConfig : AdConfig() {
    override var topOnRewardVideo: String = "b1g6099i22v56j"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = "b1g6099i22v56j"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnSplash: String
        get() = "b1g6099i22v0uv"
    override val topOnInfoFlow: String
        get() = ""
    override val topOnInsert: String
        get() = "b1g6099i22usca"
    /**
     * Shares its literal with topOnInsert through an independent getter, so the two must be edited
     * separately to stay equal.
     */
    override val topOnRewardHalfInsert: String
        get() = "b1g6099i22usca"
    override val topOnRewardFullInsert: String
        get() = "b1g6099i22ulsi"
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
