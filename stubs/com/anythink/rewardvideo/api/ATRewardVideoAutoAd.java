// Stand-in for the AnyThink (TopOn) SDK: auto-loaded rewarded videos, kept topped up per placement.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.a_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ATRewardVideoAutoAd {
    private static final int POOL = 2;
    private static final Map<String, Map<String, Object>> extras = new ConcurrentHashMap<>();

    public static void init(Context context, String[] placementIds) {
        for (String id : placementIds) refill(id);
    }

    public static void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        extras.put(placementId, localExtra);
    }

    public static boolean isAdReady(String placementId) { return a_2.top(placementId) != null; }

    public static ATAdStatusInfo checkAdStatus(String placementId) { return new ATAdStatusInfo(a_2.top(placementId)); }

    /** The cached ads of the placement, best eCPM first; null when none is cached. */
    public static List<ATAdInfo> checkValidAdCaches(String placementId) {
        List<ATAdInfo> ads = a_2.ads(placementId);
        return ads.isEmpty() ? null : new ArrayList<>(ads);
    }

    /** Plays the top cached ad through to the end (start, end, reward, close), then loads another. */
    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        a_2.post(() -> {
            ATAdInfo info = a_2.take(placementId);
            if (info == null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4002", "No ad ready"), null);
                return;
            }
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            a_2.reward(() -> listener.onReward(info));
            listener.onRewardedVideoAdClosed(info);
            refill(placementId);
        });
    }

    private static void refill(String placementId) {
        a_2.post(() -> {
            while (a_2.ads(placementId).size() < POOL && a_2.fill(placementId, a_2.REWARD, extras.get(placementId)) != null) {
            }
        });
    }
}
