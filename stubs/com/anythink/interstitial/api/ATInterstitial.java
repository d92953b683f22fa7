// Stand-in for the AnyThink (TopOn) SDK: an image interstitial that loads at once and is shown then closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.a_2;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) { this.listener = listener; }

    public void load() {
        a_2.post(() -> {
            boolean filled = a_2.top(placementId) != null || a_2.fill(placementId, a_2.INTERSTITIAL, null) != null;
            if (listener == null) return;
            if (filled) listener.onInterstitialAdLoaded();
            else listener.onInterstitialAdLoadFail(new AdError("4001", "No fill"));
        });
    }

    public boolean isAdReady() { return a_2.top(placementId) != null; }

    public void show(Activity activity) {
        a_2.post(() -> {
            ATAdInfo info = a_2.take(placementId);
            if (listener == null || info == null) return;
            // Show and close fire back to back in this stub; the SDK reports close only when the
            // user dismisses the ad.
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
