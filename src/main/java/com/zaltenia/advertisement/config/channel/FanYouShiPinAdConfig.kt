/*
 * Holds this channel's AdConfig values with splash, reward and insert placements set and info-flow
 * left empty. The reward getters check the shared AdConfig.AQY_REWARD_VIDEO before falling back to
 * their own fields.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class FanYouShiPinAdConfig : AdConfig() {
    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID_FAN_YOU"
    override val topOnAppId: String = "YOUR_TOPON_APP_ID_FAN_YOU"
    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String = "b1g4hmc423vcq6"
    /**
     * The getter consults AQY_REWARD_VIDEO on every read, so a change to that shared value takes
     * effect without touching this object; the setter writes only the backing field.
     */
    override var topOnRewardVideo: String = "b1g4hmc423v2hb"
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = "b1g4hmc423v2hb"
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
    override val topOnInfoFlow: String = ""
    /**
     * The plain insert and the half-screen reward insert resolve to the same placement.
     */
    override val topOnInsert: String = "b1g4hmc423vacm"
    override val topOnRewardHalfInsert: String = "b1g4hmc423vacm"
    override val topOnRewardFullInsert: String = "b1g4hmc423v7o2"
    override val applogAppID: String = "YOUR_APPLOG_APP_ID_FAN_YOU"
    override val ksAppId: String = "YOUR_KS_APP_ID"
    override var ksAdContentId: LongArray = longArrayOf(6698022991)
}
