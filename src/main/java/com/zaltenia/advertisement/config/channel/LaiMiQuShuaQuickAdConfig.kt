/*
 * Gives this channel fixed ad IDs through AdConfig overrides. Info-flow is left empty, the insert
 * and half-screen reward-insert slots share one ID, and the full-screen reward insert has its own
 * ID.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class LaiMiQuShuaQuickAdConfig : AdConfig() {

    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1g5f2ihem6pmh"
    //激励广告
    override var topOnRewardVideo = "b1g5f2ihem6ur9"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    /**
     * Uses the same ID and the same AQY_REWARD_VIDEO fallback as topOnRewardVideo, so both reward
     * properties resolve to the same string.
     */
    override var topOnSuperRewardVideo = "b1g5f2ihem6ur9"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnInfoFlow = ""
    override val topOnInsert = "b1g5f2ihem6jq9"
    override val topOnRewardHalfInsert = "b1g5f2ihem6jq9"
    override val topOnRewardFullInsert = "b1g5f2ihem794q"
    override val applogAppID = "YOUR_APPLOG_APP_ID"

    override val ksAppId  = "YOUR_KS_APP_ID"
    override var ksAdContentId = longArrayOf(6698022991L)

}
