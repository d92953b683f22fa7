/*
 * Holds this channel's AdConfig values: splash and reward placements are set, while info-flow and
 * every insert property are empty strings. Both reward getters yield to AdConfig.AQY_REWARD_VIDEO
 * whenever it has text.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class CiYiTongAdConfig : AdConfig() {
    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID_CI_YI_TONG"
    override val topOnAppId: String = "YOUR_TOPON_APP_ID_CI_YI_TONG"
    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String = "b1g1ra6a50l8ej"
    /**
     * With AQY_REWARD_VIDEO empty, this returns the field's initializer; once that shared value
     * holds any text, the text wins, and an assigned value stays hidden until it is cleared again.
     */
    override var topOnRewardVideo: String = "b1g1ra6a50leua"
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = "b1g1ra6a50leua"
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
    override val topOnInfoFlow: String = ""
    override val topOnInsert: String = ""
    override val topOnRewardHalfInsert: String = ""
    override val topOnRewardFullInsert: String = ""
    override val applogAppID: String = "YOUR_APPLOG_APP_ID_CI_YI_TONG"
    override val ksAppId: String = "YOUR_KS_APP_ID"
    override var ksAdContentId: LongArray = longArrayOf(6698022991)
}
