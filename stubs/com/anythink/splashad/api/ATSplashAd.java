// Stand-in for the AnyThink (TopOn) SDK: a splash ad that loads at once, shows a plain creative, then dismisses.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.a_2;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        a_2.post(() -> {
            if (a_2.top(placementId) != null || a_2.fill(placementId, a_2.SPLASH, null) != null) listener.onAdLoaded(false);
            else listener.onNoAdError(new AdError("4001", "No fill"));
        });
    }

    public void show(Activity activity, ViewGroup container) {
        a_2.post(() -> {
            ATAdInfo info = a_2.take(placementId);
            if (info == null) {
                listener.onNoAdError(new AdError("4002", "No ad ready"));
                return;
            }
            TextView creative = new TextView(activity);
            creative.setText("AD");
            creative.setGravity(Gravity.CENTER);
            creative.setBackgroundColor(Color.DKGRAY);
            creative.setTextColor(Color.WHITE);
            container.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow(info);
            // This stub dismisses with no countdown; the SDK keeps a splash up until its countdown
            // ends or the user skips.
            a_2.post(() -> {
                container.removeView(creative);
                listener.onAdDismiss(info);
            });
        });
    }
}
