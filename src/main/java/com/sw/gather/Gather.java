package com.sw.gather;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.sw.gather.model.AdInfo;

import java.util.List;

import app.ad.handler.AdHandlerRegistry;
import app.util.ReflectUtil;

/**
 * Reads advertiser info out of TopOn's cached ads and reorders that cache. The cache is the SDK's
 * internal per-placement list reached through AdHandlerRegistry.getCacheMap().
 */
public class Gather {

    /** The advertiser of a cached ad, read from the network adapter that filled it; null when unknown. */
    public static AdInfo getAdInfo(ATAdInfo info) {
        if (info == null) {
            return null;
        }
        try {
            return AdHandlerRegistry.getAdInfo(ReflectUtil.getFieldByPath(info, new String[]{"adapter"}, 0));
        } catch (Exception e) {
            return null;
        }
    }

    /** Drops the ad from its placement's cache so it is never shown. */
    public static void rmAd(ATAdInfo info) {
        List<Object> ads = cache(info.getTopOnPlacementId());
        if (ads != null) {
            ads.remove(info);
        }
    }

    /** Moves the first cached ad promoting pkg to the top of the placement; true if one was found. */
    public static boolean reverse(String posId, String pkg) {
        List<Object> ads = cache(posId);
        if (ads == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        for (Object ad : ads) {
            AdInfo info = getAdInfo((ATAdInfo) ad);
            if (info != null && TextUtils.equals(pkg, info.getPackageName())) {
                ads.remove(ad);
                ads.add(0, ad);
                return true;
            }
        }
        return false;
    }

    /** Puts the best cached ad of nextPosId at the top of the JL placement, to play next there. */
    public static void reverseJLToTop(String jlPosId, String nextPosId) {
        List<Object> next = cache(nextPosId);
        List<Object> jl = cache(jlPosId);
        if (TextUtils.isEmpty(nextPosId) || next == null || next.isEmpty() || jl == null) {
            return;
        }
        Object ad = next.remove(0);
        jl.add(0, ad);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> cache(String posId) {
        try {
            return AdHandlerRegistry.getCacheMap().get(posId);
        } catch (Exception e) {
            return null;
        }
    }
}
