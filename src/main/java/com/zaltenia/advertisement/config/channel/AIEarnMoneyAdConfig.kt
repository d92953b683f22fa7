/*
 * Supplies one channel's values for the AdConfig properties as fixed strings; only the two
 * reward-video getters differ, deferring to the shared AdConfig.AQY_REWARD_VIDEO.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class AIEarnMoneyAdConfig : AdConfig() {
    override val groMoreAppId: String = ""
    override val topOnAppId: String = ""
    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"
    override val topOnSplash: String = ""
    /**
     * A read returns AQY_REWARD_VIDEO whenever TextUtils.isEmpty finds it non-empty, else the
     * backing field, so an assigned value shows only while that shared value is null or empty.
     */
    override var topOnRewardVideo: String = ""
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = ""
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
    override val topOnInfoFlow: String = ""
    override val topOnInsert: String = ""
    override val topOnRewardHalfInsert: String = ""
    override val topOnRewardFullInsert: String = ""
}
