// Stand-in for the AnyThink (TopOn) SDK: auto-loaded interstitials, shown from the placement's cache.
package com.anythink.interstitial.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.common.a_2;

public class ATInterstitialAutoAd {
    public static boolean isAdReady(String placementId) { return a_2.top(placementId) != null; }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        a_2.post(() -> {
            ATAdInfo info = a_2.take(placementId);
            if (info == null) return;
            listener.onInterstitialAdShow(info);
            // Closes at once in this stub; the SDK waits for the user.
            listener.onInterstitialAdClose(info);
            a_2.fill(placementId, a_2.INTERSTITIAL, null);
        });
    }
}
