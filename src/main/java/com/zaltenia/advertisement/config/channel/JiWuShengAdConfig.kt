/*
 * Holds the 极物生 channel's ad IDs as AdConfig overrides. Among the TopOn slots, only splash and the
 * two reward-video slots get IDs; the info-flow, insert, banner and half/full reward-insert slots
 * are left empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * 极物生
 */
class JiWuShengAdConfig : AdConfig() {

    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1g2cme7qdne8b"
    //激励广告
    override var topOnRewardVideo = "b1g2cme7qdnk02"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    /**
     * Same fallback as topOnRewardVideo above: a non-empty AQY_REWARD_VIDEO replaces this
     * channel's ID.
     */
    override var topOnSuperRewardVideo = "b1g2cme7qdnk02"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override val topOnInfoFlow = ""
    override val topOnInsert = ""
    override val topOnBanner = ""
    override val topOnRewardHalfInsert = ""
    override val topOnRewardFullInsert = ""
    override val applogAppID = "YOUR_APPLOG_APP_ID"

    override val ksAppId  = "YOUR_KS_APP_ID"
    override var ksAdContentId = longArrayOf(6698022991L)
}
