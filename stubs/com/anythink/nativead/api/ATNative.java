// Stand-in for the AnyThink (TopOn) SDK: requests a native (info-flow) ad, which loads at once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.a_2;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        a_2.post(() -> {
            if (a_2.top(placementId) != null || a_2.fill(placementId, a_2.NATIVE, null) != null) listener.onNativeAdLoaded();
            else listener.onNativeAdLoadFail(new AdError("4001", "No fill"));
        });
    }

    /** Hands out the top cached ad, or null when none is loaded. */
    public NativeAd getNativeAd() {
        return a_2.take(placementId) == null ? null : new NativeAd();
    }
}
