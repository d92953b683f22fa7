package com.zaltenia.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.zaltenia.advertisement.AdManage
import com.zaltenia.config.Config

/**
 * Hot start: when the app comes back from the background, the open-screen ad is shown over the
 * screen the user returns to, under the same gate as the cold-start splash (Config.OPEN_A and
 * AdConfig.OPEN_AD). The ad's container is removed when the ad is dismissed or fails.
 */
class HotSplashLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var inBackground = false

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0 && inBackground) {
            inBackground = false
            showHotSplash(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0 && !activity.isChangingConfigurations) inBackground = true
    }

    private fun showHotSplash(activity: Activity) {
        if (!Config.OPEN_A || !AdConfig.OPEN_AD) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val container = FrameLayout(activity)
        content.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        AdManage.getInstance().showSplashAd(activity, container, object : SplashAdCallBackImpls() {
            override fun onAdDismissed() {
                super.onAdDismissed()
                content.removeView(container)
            }

            override fun onError(msg: String) {
                super.onError(msg)
                content.removeView(container)
            }
        })
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
