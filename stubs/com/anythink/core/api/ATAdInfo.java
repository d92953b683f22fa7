// Stand-in for the AnyThink (TopOn) SDK: the facts about one loaded ad that callbacks hand to the app.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ATAdInfo {
    private final String topOnPlacementId;
    private final String networkPlacementId;
    private final int networkFirmId;
    private final double ecpm;
    private final String showId = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, Object> localExtra;
    private final Map<String, Object> extInfoMap = new HashMap<>();
    /** The network adapter that filled this ad (read by reflection, like the SDK's other internals). */
    private final Object adapter;

    public ATAdInfo(String topOnPlacementId, int networkFirmId, double ecpm, Map<String, Object> localExtra, Object adapter) {
        this.topOnPlacementId = topOnPlacementId;
        this.networkFirmId = networkFirmId;
        this.ecpm = ecpm;
        // This stub joins the firm id and TopOn placement id, where the SDK reports the ad
        // network's own placement id.
        this.networkPlacementId = networkFirmId + "_" + topOnPlacementId;
        this.localExtra = localExtra == null ? new HashMap<>() : new HashMap<>(localExtra);
        this.adapter = adapter;
    }

    public double getEcpm() { return ecpm; }
    public int getNetworkFirmId() { return networkFirmId; }
    public int getSegmentId() { return 0; }
    public String getTopOnPlacementId() { return topOnPlacementId; }
    public String getNetworkPlacementId() { return networkPlacementId; }
    public int isHeaderBiddingAdsource() { return 0; }
    public int getAdSourceAdType() { return 0; }
    public Map<String, Object> getLocalExtra() { return localExtra; }
    public Map<String, Object> getExtInfoMap() { return extInfoMap; }
    public String getShowId() { return showId; }
    public String getEncEcpmInfo() { return ""; }
    public int getSecretId() { return 0; }

    @Override
    public String toString() {
        return "ATAdInfo{placement=" + topOnPlacementId + ", firm=" + networkFirmId + ", ecpm=" + ecpm + ", showId=" + showId + "}";
    }
}
