package com.sw;

import com.sw.log.KLog;

/**
 * The in-house ADN link: holds the TopOn placements it serves (three reward slots and the splash)
 * and the user's token, and reports network errors it is told about.
 */
public class AdnAdapter {
    private static final AdnAdapter instance = new AdnAdapter();

    private String token = "";
    private String[] placementIds = new String[0];

    public static AdnAdapter getInstance() {
        return instance;
    }

    public void setPlacementId(String rewardVideo, String rewardVideo2, String rewardVideo3, String splash) {
        placementIds = new String[]{rewardVideo, rewardVideo2, rewardVideo3, splash};
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** type 3: the network refused the reward (code 10111). */
    public void uploadError(int type) {
        KLog.e("adn==uploadError type=" + type + " placements=" + String.join(",", placementIds));
    }
}
