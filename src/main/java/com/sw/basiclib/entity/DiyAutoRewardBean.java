package com.sw.basiclib.entity;

/** A rewarded-video placement kept loaded automatically: its name, TopOn id, cache size and refresh seconds. */
public class DiyAutoRewardBean {
    private String posName;
    public String posId;
    private int cacheNum;
    private int interval;

    public DiyAutoRewardBean(String posName, String posId, int cacheNum, int interval) {
        this.posName = posName;
        this.posId = posId;
        this.cacheNum = cacheNum;
        this.interval = interval;
    }

    public String getPosName() {
        return posName;
    }
}
