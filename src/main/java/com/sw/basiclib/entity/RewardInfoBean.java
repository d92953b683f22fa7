/*
 * Carries the details of one rewarded ad event as strings plus an AdType and a function id. It is
 * filled by one of two constructors and read back through getters, since no setters exist, and
 * toString prints every field for logging. The shorter constructor leaves adnTransId and showId2
 * null and keeps csjTransId and csjPosId at their empty-string defaults. The longer one sets all
 * seventeen fields.
 */
package com.sw.basiclib.entity;

import com.sw.basiclib.advertisement.base.AdType;

public class RewardInfoBean {
    /**
     * The "0" default never survives construction, because both constructors assign cpm from their
     * argument, which may be null.
     */
    private String cpm = "0";
    private String adn;
    private String userValue;
    private String firstOpenApp;
    private String userType;
    private AdType adType;
    private int functionId;
    private String showId;
    private String showId2;
    private String adnTransId;
    private String topOnPosId;
    private String adPosId;
    /**
     * These empty-string defaults are overwritten by both constructors too. Only csjTransId and
     * csjPosId keep theirs, and only with the shorter constructor.
     */
    private String appName = "";
    private String packageName = "";
    private String corporationName = "";

    private String csjTransId = "";
    private String csjPosId = "";

    /**
     * Leaves adnTransId and showId2 null, so getAdnTransId and getShowId2 return null for objects
     * built here.
     */
    public RewardInfoBean(String cpm, String adn, String userValue, String firstOpenApp, String userType, AdType adType, int functionId, String showId, String topOnPosId, String adPosId, String appName, String packageName, String corporationName) {
        this.cpm = cpm;
        this.adn = adn;
        this.userValue = userValue;
        this.firstOpenApp = firstOpenApp;
        this.userType = userType;
        this.adType = adType;
        this.functionId = functionId;
        this.showId = showId;
        this.topOnPosId = topOnPosId;
        this.adPosId = adPosId;
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;
    }

    /**
     * The parameter order differs from the shorter constructor: adnTransId comes before showId,
     * and showId2 follows showId. Moving a call between the two needs the arguments reordered, and
     * because they are all Strings a mismatch still compiles.
     */
    public RewardInfoBean(String cpm, String adn, String userValue, String firstOpenApp, String userType, AdType adType, int functionId, String adnTransId, String showId, String showId2, String topOnPosId, String adPosId, String appName, String packageName, String corporationName, String csjTransId, String csjPosId) {
        this.cpm = cpm;
        this.adn = adn;
        this.userValue = userValue;
        this.firstOpenApp = firstOpenApp;
        this.userType = userType;
        this.adType = adType;
        this.functionId = functionId;
        this.adnTransId = adnTransId;
        this.showId = showId;
        this.showId2 = showId2;
        this.topOnPosId = topOnPosId;
        this.adPosId = adPosId;
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;
        this.csjTransId = csjTransId;
        this.csjPosId = csjPosId;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. String fields are wrapped in single quotes, while
        // adType and functionId are not.
        return "RewardInfoBean{" +
                "cpm='" + cpm + '\'' +
                ", adn='" + adn + '\'' +
                ", userValue='" + userValue + '\'' +
                ", firstOpenApp='" + firstOpenApp + '\'' +
                ", userType='" + userType + '\'' +
                ", adType=" + adType +
                ", functionId=" + functionId +
                ", showId='" + showId + '\'' +
                ", showId2='" + showId2 + '\'' +
                ", adnTransId='" + adnTransId + '\'' +
                ", topOnPosId='" + topOnPosId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", corporationName='" + corporationName + '\'' +
                ", csjTransId='" + csjTransId + '\'' +
                ", csjPosId='" + csjPosId + '\'' +
                '}';
    }

    public String getAdnTransId() {
        return adnTransId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public String getCpm() {
        return cpm;
    }

    public String getAdn() {
        return adn;
    }

    public String getUserValue() {
        return userValue;
    }

    public String getFirstOpenApp() {
        return firstOpenApp;
    }

    public String getUserType() {
        return userType;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getFunctionId() {
        return functionId;
    }

    public String getShowId() {
        return showId;
    }

    public String getShowId2() {
        return showId2;
    }


    public String getTopOnPosId() {
        return topOnPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAppName() {
        return appName;
    }

    public String getCsjTransId() {
        return csjTransId;
    }

    public String getCsjPosId() {
        return csjPosId;
    }
}
