package com.sw.advertisement.topon;

import com.anythink.core.api.ATSDK;
import com.sw.basiclib.cache.user.SpUser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps TopOn's traffic grouping up to date: the custom map carries the user, the waterfall group
 * the server assigned (SpUser waterflow) and the eCPM of the last ad played; filtered networks are
 * set per placement.
 */
public class TopOnWaterfallFlowGroupHelper {
    private static double lastEcpm;

    public static void updateCustomInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", String.valueOf(SpUser.getUserInfo().getUserId()));
        map.put("waterflow", SpUser.getWaterFlow());
        map.put("last_ecpm", lastEcpm);
        ATSDK.initCustomMap(map);
    }

    public static void updateFilterNetworkFirmIdList(String placementId, List<String> networkFirmIdList) {
        ATSDK.setFilterNetworkFirmIdList(placementId, networkFirmIdList);
    }

    /** Called as each reward video starts, with its eCPM in getEcpm units. */
    public static void checkWaterfallFlowGroup(double ecpm) {
        lastEcpm = ecpm;
        updateCustomInfo();
    }
}
