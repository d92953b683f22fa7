/*
 * Holds revenue and placement data for one ad impression: a float cpm, show and transaction ids,
 * placement and app details, and integer codes for network, platform, secret id and ad source
 * type. Two constructors fill it, and the shorter one leaves csjTransId and csjPosId as empty
 * strings. After construction only cpm can change, through setCpm. Every other field is read
 * through getters, and toString lists all seventeen fields for logging.
 */
package com.sw.basiclib.entity;

public class SwRewardBean {
    //收益
    private float cpm = 0;
    private String adnTransId;
    private String showId;
    private String showId2;
    private String adn;
    private String toponPosId = "";
    private String adPosId = "";
    private String appName = "";
    private String packageName = "";
    private String corporationName = "";
    private String csjTransId = "";
    private String csjPosId = "";
    //0： GDT 广点通 1： 穿山甲 2： 快手 3： 百度
    private int networkFirmId = -1;
    //4：GroMore
    private int swPlatform = -1;
    /**
     * Stored exactly as passed; this class only returns it and prints it.
     */
    private String encEcpmInfo = "";
    private int secretId = 100026;

    //广告渠道广告类型 1- 信息流；2- 激励视频；3- 插屏；4- 开屏；
    private int adSourceAdType = 1;

    /**
     * The fifteen-argument form. csjTransId and csjPosId are not parameters here, so they keep
     * their empty-string initializers.
     */
    public SwRewardBean(float cpm, String adnTransId, String showId, String showId2, String adn, String toponPosId, String adPosId, String appName, String packageName, String corporationName, int networkFirmId, int swPlatform, String encEcpmInfo, int secretId,int adSourceAdType) {
        this.cpm = cpm;
        this.adnTransId = adnTransId;
        this.showId = showId;
        this.showId2 = showId2;
        this.adn = adn;
        this.toponPosId = toponPosId;
        this.adPosId = adPosId;
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;
        this.networkFirmId = networkFirmId;
        this.swPlatform = swPlatform;
        this.encEcpmInfo = encEcpmInfo;
        this.secretId = secretId;
        this.adSourceAdType = adSourceAdType;
    }

    /**
     * Same order as the shorter form with csjTransId and csjPosId appended, so extending an
     * existing call only means adding two trailing strings.
     */
    public SwRewardBean(float cpm, String adnTransId, String showId, String showId2, String adn, String toponPosId, String adPosId, String appName, String packageName, String corporationName, int networkFirmId, int swPlatform, String encEcpmInfo, int secretId, int adSourceAdType, String csjTransId, String csjPosId) {
        this.cpm = cpm;
        this.adnTransId = adnTransId;
        this.showId = showId;
        this.showId2 = showId2;
        this.adn = adn;
        this.toponPosId = toponPosId;
        this.adPosId = adPosId;
        this.appName = appName;
        this.packageName = packageName;
        this.corporationName = corporationName;
        this.networkFirmId = networkFirmId;
        this.swPlatform = swPlatform;
        this.encEcpmInfo = encEcpmInfo;
        this.secretId = secretId;
        this.adSourceAdType = adSourceAdType;
        this.csjTransId = csjTransId;
        this.csjPosId = csjPosId;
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

    public String getToponPosId() {
        return toponPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * The only setter, so cpm is the one field that can change after construction. Nothing here
     * bounds it, so negative or NaN values are stored as given.
     */
    public void setCpm(float cpm) {
        this.cpm = cpm;
    }

    public float getCpm() {
        return cpm;
    }

    public String getShowId() {
        return showId;
    }

    public String getAdn() {
        return adn;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getSwPlatform() {
        return swPlatform;
    }

    public String getEncEcpmInfo() {
        return encEcpmInfo;
    }

    public int getSecretId() {
        return secretId;
    }

    public int getAdSourceAdType() {
        return adSourceAdType;
    }

    public String getShowId2() {
        return showId2;
    }

    public String getCsjTransId() {
        return csjTransId;
    }

    public String getCsjPosId() {
        return csjPosId;
    }

    @Override
    public String toString() {
        // The field order here differs from the declaration order: showId is printed before
        // adnTransId. Null strings print as null inside the quotes.
        return "SwRewardBean{" +
                "cpm=" + cpm +
                ", showId='" + showId + '\'' +
                ", adnTransId='" + adnTransId + '\'' +
                ", showId2='" + showId2 + '\'' +
                ", adn='" + adn + '\'' +
                ", toponPosId='" + toponPosId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", corporationName='" + corporationName + '\'' +
                ", csjTransId='" + csjTransId + '\'' +
                ", csjPosId='" + csjPosId + '\'' +
                ", networkFirmId=" + networkFirmId +
                ", swPlatform=" + swPlatform +
                ", encEcpmInfo='" + encEcpmInfo + '\'' +
                ", secretId=" + secretId +
                ", adSourceAdType=" + adSourceAdType +
                '}';
    }
}
