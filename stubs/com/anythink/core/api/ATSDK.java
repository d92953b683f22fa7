// Stand-in for the AnyThink (TopOn) SDK entry point: init, user custom map, per-placement network filters.
package com.anythink.core.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ATSDK {
    private static final Map<String, List<String>> filters = new ConcurrentHashMap<>();
    /** Kept as the SDK keeps it; the stand-in sends no requests to attach it to. */
    private static volatile Map<String, Object> customMap = Collections.emptyMap();

    /** Nothing to start: the stand-in fills ads locally. */
    public static void init(Context context, String appId, String appKey) {
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = Collections.unmodifiableMap(new HashMap<>(map));
    }

    /** Ads from these network firms are no longer filled for the placement. */
    public static void setFilterNetworkFirmIdList(String placementId, List<String> firmIds) {
        filters.put(placementId, new ArrayList<>(firmIds));
    }

    public static List<String> getFilterNetworkFirmIdList(String placementId) {
        List<String> list = filters.get(placementId);
        return list == null ? Collections.emptyList() : list;
    }
}
