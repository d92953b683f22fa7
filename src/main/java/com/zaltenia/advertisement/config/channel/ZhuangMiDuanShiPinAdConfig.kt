/*
 * Placement ids for this channel, handed to the AdConfig base as overrides. As in the other
 * channel configs, the two reward-video getters prefer AQY_REWARD_VIDEO when it is non-empty and
 * only then use their own stored id.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils

import com.sw.basiclib.advertisement.config.AdConfig

class ZhuangMiDuanShiPinAdConfig : AdConfig() {
    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID"

    override val topOnAppId: String = "YOUR_TOPON_APP_ID"

    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    override val topOnSplash: String = "b1g0msc6n1b1hg"

    override var topOnRewardVideo: String = "b1g0msc6n1b8v0"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field


    override var topOnSuperRewardVideo: String = "b1g0msc6n1b8v0"   //融合  激励视频 超级激励视频通用
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field

    /**
     * Left empty for this channel.
     */
    override val topOnInfoFlow: String = ""

    override val topOnInsert: String = "b1g0msc6n1aoa3"

    /**
     * Shares the id of topOnInsert.
     */
    override val topOnRewardHalfInsert: String = "b1g0msc6n1aoa3"

    override val topOnRewardFullInsert: String = "b1g0msc6n1bq5u"

    override val applogAppID: String = "YOUR_APPLOG_APP_ID"


    override val ksAppId: String = "YOUR_KS_APP_ID"


    override var ksAdContentId: LongArray = longArrayOf(6698022991L)

}
