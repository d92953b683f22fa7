package com.sw.gather.model;

/**
 * What is known about the advertiser behind one ad: the promoted app (isApp 1 for an app
 * download ad) and the network platform number that TopOnHelper.getAdn(int) names.
 */
public class AdInfo {
    private final String appName;
    private final String packageName;
    private final String corporationName;
    private final int isApp;
    private final int platform;

    public AdInfo(String appName, String packageName, String corporationName, int isApp, int platform) {
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;
        this.isApp = isApp;
        this.platform = platform;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public int isApp() {
        return isApp;
    }

    public int getPlatform() {
        return platform;
    }
}
