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
    private var nativeAd: NativeAd? = null

    fun initAd(activity: Activity, posId: Int, container: ViewGroup?) {
        if (container == null) return
        lateinit var atNative: ATNative
        atNative = ATNative(activity, AdConfigManager.getInstance().topOnInfoFlow, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                val ad = atNative.nativeAd ?: return
                release()
                nativeAd = ad
                val adView = ATNativeAdView(activity)
                ad.renderAdContainer(adView)
                container.removeAllViews()
                container.addView(adView)
            }

            override fun onNativeAdLoadFail(adError: AdError) {
                KLog.e("info flow $posId: ${adError.fullErrorInfo}")
            }
        })
        atNative.makeAdRequest()
    }

    fun release() {
        nativeAd?.destroy()
        nativeAd = null
    }
}
