package com.zaltenia.advertisement.config.channel

import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig

/**
 * The default variant's ad ids: the AdConfig defaults, except that both reward placements give way
 * to AdConfig.AQY_REWARD_VIDEO whenever login has set it.
 */
class ShortVideoAdConfig : AdConfig() {
    override var topOnRewardVideo: String = ""
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
    override var topOnSuperRewardVideo: String = ""
        get() = if (!TextUtils.isEmpty(AdConfig.AQY_REWARD_VIDEO)) AdConfig.AQY_REWARD_VIDEO else field
}
