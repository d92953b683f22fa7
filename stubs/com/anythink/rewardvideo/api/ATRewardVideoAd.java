// Stand-in for the AnyThink (TopOn) SDK: a rewarded video that loads at once and "plays" to the end when shown.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.a_2;

import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private Map<String, Object> localExtra;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) { this.listener = listener; }

    public void setLocalExtra(Map<String, Object> localExtra) { this.localExtra = localExtra; }

    public void load() {
        a_2.post(() -> {
            boolean filled = a_2.top(placementId) != null || a_2.fill(placementId, a_2.REWARD, localExtra) != null;
            if (listener == null) return;
            if (filled) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailed(new AdError("4001", "No fill"));
        });
    }

    public ATAdStatusInfo checkAdStatus() { return new ATAdStatusInfo(a_2.top(placementId)); }

    /** Plays the top cached ad through to the end: start, end, reward, close. */
    public void show(Activity activity) {
        a_2.post(() -> {
            ATAdInfo info = a_2.take(placementId);
            if (listener == null) return;
            if (info == null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4002", "No ad ready"), null);
                return;
            }
            // No video plays in this stub, so these fire back to back; the SDK spaces them over
            // playback and waits for the user to close.
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            a_2.reward(() -> listener.onReward(info));
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
