// Stand-in for the AnyThink (TopOn) SDK's internal ad cache: each placement's loaded ads, best eCPM first.
package com.anythink.core.common;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Dispatcher;

@SuppressWarnings({"unchecked", "rawtypes"})
public class a_2 {
    /** Same shape the SDK has: a static instance in "a" whose field "c" maps placement id to cached ads. */
    private static final a_2 a = new a_2();
    private final ConcurrentHashMap<String, List> c = new ConcurrentHashMap<>();

    public static final int REWARD = 0, INTERSTITIAL = 1, SPLASH = 2, NATIVE = 3;
    private static final String[] KINDS = {"RewardedVideo", "Interstitial", "Splash"};
    /** The networks this stand-in fills from, in turn: firm id, adapter package and prefix, eCPM (RMB). */
    private static final int[] FIRMS = {8, 15, 28, 22, 29, 66};
    private static final String[] PACKAGES = {"gdt", "toutiao", "ks", "baidu", "sigmob", "adx"};
    private static final String[] PREFIXES = {"GDT", "TT", "KS", "Baidu", "Sigmob", "Adx"};
    private static final double[] ECPMS = {32.5, 28.0, 24.6, 18.2, 12.8, 6.4};
    /** The apps the rewarded ads promote, one for each network in turn: name, package, company. */
    public static final String[][] APPS = {{"读点小说", "com.example.reader", "读点网络科技有限公司"},
            {"开心消消乐园", "com.example.puzzle", "开心游戏有限公司"}, {"省钱优选", "com.example.shop", "优选电子商务有限公司"}};
    private static int next;

    public static List<ATAdInfo> ads(String placementId) {
        return a.c.computeIfAbsent(placementId, k -> new CopyOnWriteArrayList<ATAdInfo>());
    }

    public static ATAdInfo top(String placementId) {
        List<ATAdInfo> ads = ads(placementId);
        return ads.isEmpty() ? null : ads.get(0);
    }

    /** Removes and returns the ad that plays next, or null when none is cached. */
    public static synchronized ATAdInfo take(String placementId) {
        ATAdInfo top = top(placementId);
        if (top != null) ads(placementId).remove(top);
        return top;
    }

    /**
     * Fills one ad from the next network that the placement does not filter, keeping the cache in
     * eCPM order. Returns null when every network is filtered (no fill).
     */
    public static synchronized ATAdInfo fill(String placementId, int format, Map<String, Object> localExtra) {
        List<String> filtered = ATSDK.getFilterNetworkFirmIdList(placementId);
        for (int tries = 0; tries < FIRMS.length; tries++) {
            int i = next++ % FIRMS.length;
            if (filtered.contains(String.valueOf(FIRMS[i]))) continue;
            Object adapter = adapter(i, format);
            if (adapter instanceof CustomRewardVideoAdapter) ((CustomRewardVideoAdapter) adapter).app = APPS[i % APPS.length];
            ATAdInfo info = new ATAdInfo(placementId, FIRMS[i], ECPMS[i], localExtra, adapter);
            List<ATAdInfo> ads = ads(placementId);
            int at = 0;
            while (at < ads.size() && ads.get(at).getEcpm() >= info.getEcpm()) at++;
            ads.add(at, info);
            return info;
        }
        return null;
    }

    private static Object adapter(int firm, int format) {
        if (format >= KINDS.length) return null;
        try {
            return Class.forName("com.anythink.network." + PACKAGES[firm] + "." + PREFIXES[firm] + "AT" + KINDS[format] + "Adapter")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Callbacks arrive on the main thread, after the call that caused them returns. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Runs a video's reward callback. On a device the user closes the video seconds after its
     * reward, so the requests the reward sent through okhttputils (its eCPM report) have reached
     * the server before the close: this waits for them, two seconds at most.
     */
    public static void reward(Runnable onReward) {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        List<Call> before = pending(calls);
        onReward.run();
        List<Call> sent = pending(calls);
        sent.removeAll(before);
        for (long end = System.currentTimeMillis() + 2000; !sent.isEmpty() && System.currentTimeMillis() < end; sent.retainAll(pending(calls))) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static List<Call> pending(Dispatcher calls) {
        List<Call> all = new ArrayList<>(calls.runningCalls());
        all.addAll(calls.queuedCalls());
        return all;
    }
}
