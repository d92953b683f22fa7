/*
 * Holds the 精彩畅刷 channel's ad IDs as AdConfig overrides. The splash and the two reward-video slots
 * carry IDs, while the info-flow, insert and reward-insert slots are empty strings.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 精彩畅刷
 */
class JingCaiChangShuaSupersAdConfig : AdConfig() {
    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1g1cpp8790qqe"
    //激励广告
    override var topOnRewardVideo = "b1g1cpp87919la"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    /**
     * When AQY_REWARD_VIDEO is null or empty, this getter returns the stored ID; otherwise it
     * returns that value, exactly as topOnRewardVideo does.
     */
    override var topOnSuperRewardVideo = "b1g1cpp87919la"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field

    override val topOnInfoFlow = ""
    override val topOnInsert = ""
    override val topOnRewardHalfInsert = ""
    override val topOnRewardFullInsert = ""
    override val applogAppID = "YOUR_APPLOG_APP_ID"

    override val ksAppId  = "YOUR_KS_APP_ID"
    override var ksAdContentId = longArrayOf(6698022991L)
}
