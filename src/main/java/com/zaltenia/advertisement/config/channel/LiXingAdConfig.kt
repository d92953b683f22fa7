/*
 * Gives the LiXing channel its ad IDs through AdConfig overrides. Splash and both reward-video
 * slots have IDs, and the info-flow, insert and reward-insert slots are left empty.
 */
package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

class LiXingAdConfig : AdConfig() {
    override val groMoreAppId = "YOUR_GROMORE_APP_ID"
    override val topOnAppId = "YOUR_TOPON_APP_ID"
    override val topOnAppKey = "YOUR_TOPON_APP_KEY"
    override val topOnSplash = "b1g3hu953hctko"
    //激励广告
    override var topOnRewardVideo = "b1g3hu953hdbgn"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo = "b1g3hu953hdbgn"
        get() = if (!TextUtils.isEmpty(AQY_REWARD_VIDEO)) AQY_REWARD_VIDEO else field

    override val topOnInfoFlow = ""
    override val topOnInsert = ""
    override val topOnRewardHalfInsert = ""
    override val topOnRewardFullInsert = ""
    override val applogAppID = "YOUR_APPLOG_APP_ID"

    override val ksAppId  = "YOUR_KS_APP_ID"
    /**
     * A one-element LongArray; because it is a var, the whole array can be replaced at runtime,
     * and its entries can be changed as well.
     */
    override var ksAdContentId = longArrayOf(6698022991L)
}
