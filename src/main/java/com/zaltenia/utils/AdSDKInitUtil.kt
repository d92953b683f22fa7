package com.zaltenia.utils

import android.content.Context
import com.anythink.core.api.ATSDK
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper
import com.zaltenia.advertisement.config.AdConfigManager

/**
 * Starts the TopOn SDK with the channel's app id and key, then hands it the user's custom info.
 */
object AdSDKInitUtil {
    @JvmStatic
    fun initSDK(context: Context) {
        val config = AdConfigManager.getInstance()
        ATSDK.init(context, config.topOnAppId, config.topOnAppKey)
        TopOnWaterfallFlowGroupHelper.updateCustomInfo()
    }
}
