/*
 * Requests a native ad for the configured info-flow placement and, when it loads, renders it into
 * a new ATNativeAdView that replaces the container's children. requestId works as a generation
 * counter: each initAd takes the next value and release bumps it too. A load that finishes after a
 * newer request or a release is therefore destroyed instead of shown. nativeAd holds the ad on
 * screen until release destroys it.
 */
package com.zaltenia.advertisement

import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.sw.log.KLog
import com.zaltenia.advertisement.config.AdConfigManager

/**
 * Loads a TopOn native (info-flow) ad into a screen's or dialog's container. One is kept at a
 * time; AdManage.releaseInfoFlowAd() frees it when that screen closes.
 */
object InfoFlowAdHelper {
    /**
     * The ad now displayed; it is destroyed and replaced when a newer load arrives.
     */
    private var nativeAd: NativeAd? = null
    private var requestId = 0

    fun initAd(activity: Activity, posId: Int, container: ViewGroup?) {
        // With no container, no request is made at all.
        if (container == null) return
        // For example, two quick calls take ids 1 and 2; if the first one loads last, requestId is
        // 2 and that ad is destroyed.
        val id = ++requestId
        // lateinit lets the listener, built inside the constructor call, read the ATNative it
        // belongs to.
        lateinit var atNative: ATNative
        atNative = ATNative(activity, AdConfigManager.getInstance().topOnInfoFlow, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                // Nothing is rendered when the SDK reports a load but returns no ad.
                val ad = atNative.nativeAd ?: return
                if (id != requestId) {
                    ad.destroy()
                    return
                }
                // Frees the previous ad before keeping this one; the counter bump inside release
                // does no harm here because the id check has already passed.
                release()
                nativeAd = ad
                val adView = ATNativeAdView(activity)
                ad.renderAdContainer(adView)
                // Old views are cleared so that only the new ad shows in the container.
                container.removeAllViews()
                container.addView(adView)
            }

            override fun onNativeAdLoadFail(adError: AdError) {
                // posId is used only in this log line; a failed load leaves the container as it
                // was.
                KLog.e("info flow $posId: ${adError.fullErrorInfo}")
            }
        })
        atNative.makeAdRequest()
    }

    fun release() {
        // The bump makes any load still in flight destroy its ad when it arrives.
        requestId++
        nativeAd?.destroy()
        nativeAd = null
    }
}
