package com.zaltenia.utils

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build

/** Asks the launcher to pin the app's widget [provider] to the home screen, where the launcher supports it. */
object LaunchAppWidgetHelper {
    @JvmStatic
    fun launch(activity: Activity, provider: Class<*>) {
        if (Build.VERSION.SDK_INT < 26) return
        val manager = AppWidgetManager.getInstance(activity) ?: return
        if (manager.isRequestPinAppWidgetSupported) {
            manager.requestPinAppWidget(ComponentName(activity, provider), null, null)
        }
    }
}
