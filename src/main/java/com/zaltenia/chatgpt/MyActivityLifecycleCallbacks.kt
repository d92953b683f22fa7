package com.zaltenia.chatgpt

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ad.handler.AdHandlerRegistry

/**
 * The app-wide activity watcher. Each activity that opens is handed to AdHandlerRegistry, which
 * reacts when it is an ad network's playing screen.
 */
class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AdHandlerRegistry.perform(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
