package com.lanrotro.umeng.statistics

import android.content.Context
import com.umeng.analytics.MobclickAgent

/** Umeng statistics: the device is the signed-in profile, and events carry no attributes. */
object StatisticsHelper {

    @JvmStatic
    fun init(deviceId: String) {
        MobclickAgent.onProfileSignIn(deviceId)
    }

    @JvmStatic
    fun onEventObject(context: Context, eventId: String) {
        MobclickAgent.onEventObject(context, eventId, HashMap())
    }
}
