package com.zaltenia.chatgpt.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the app comes to the front (its first started activity) and goes to the back (its
 * last started activity stops), by counting started activities.
 */
class AppFrontBackHelper {
    private var startedCount = 0

    fun register(application: Application, listener: OnAppStatusListener) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedCount++ == 0) listener.onFront()
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedCount == 0 && !activity.isChangingConfigurations) listener.onBack()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    interface OnAppStatusListener {
        fun onFront()
        fun onBack()
    }
}
