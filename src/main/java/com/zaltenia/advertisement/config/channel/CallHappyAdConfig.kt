/*
 * Gives fixed values for the AdConfig properties this channel overrides, risk settings included,
 * and adds no runtime fallback, so each getter returns its initializer unless a var is reassigned.
 */
package com.zaltenia.advertisement.config.channel

import com.sw.basiclib.advertisement.config.AdConfig

class CallHappyAdConfig : AdConfig() {
    override val groMoreAppId: String = "YOUR_GROMORE_APP_ID_CALL_HAPPY"
    override val topOnAppId: String = "YOUR_TOPON_APP_ID_CALL_HAPPY"
    override val topOnAppKey: String = "YOUR_TOPON_APP_KEY"

    override val topOnSplash: String = "b1fmiaevp35ft7"

    /**
     * Both reward-video properties name one placement and read their fields directly, so a new
     * assignment is what the next read returns.
     */
    override var topOnRewardVideo: String = "b1fmiaevp354sg"
    override var topOnSuperRewardVideo: String = "b1fmiaevp354sg"
    override val topOnInfoFlow: String = "b1fmiaevp34vc8"
    override val topOnInsert: String = "b1fmiaevp35c12"
    /**
     * Shares its placement with topOnInsert; the full-screen variant below has its own.
     */
    override val topOnRewardHalfInsert: String = "b1fmiaevp35c12"
    override val topOnRewardFullInsert: String = "b1fmiaevp3591d"
    override val applogAppID: String = "YOUR_APPLOG_APP_ID_CALL_HAPPY"
    override val ksAppId: String = "YOUR_KS_APP_ID"
    override var ksAdContentId: LongArray = longArrayOf(6698022991)
    override val riskAppID: String = "YOUR_RISK_APP_ID_CALL_HAPPY"
    override val riskLicense: String =
        "YOUR_RISK_LICENSE_CALL_HAPPY"
}
