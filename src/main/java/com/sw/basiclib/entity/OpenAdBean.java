/*
 * Holds ad and risk-control settings with defaults, read through getters. Only openTopOn and
 * adList have setters that return this for chaining, as in new
 * OpenAdBean().setOpenTopOn(true).setAdList(list); the three risk setters return void and cannot
 * be chained.
 */
package com.sw.basiclib.entity;

import java.util.ArrayList;
import java.util.List;

public class OpenAdBean {
    /**
     * Defaults to false and has no setter in this class.
     */
    private boolean open;
    private boolean openTopOn = false;
    private int insertion_time = 0;//插屏广告弹框次数
    /**
     * Has no initializer, so getShareList returns null until the field is filled; check for null
     * before iterating.
     */
    private List<String> shareList;
    /**
     * Starts as an empty list, but setAdList stores whatever reference it is given, null included.
     */
    private List<DiyAutoRewardBean> adList = new ArrayList<>();
    //缓存间隔
    private int cacheTime = 120;

    /**
     * 风控
     */
    private int riskInterval = 50;
    /**
     * Starts empty; setRiskTypes replaces the list reference instead of adding to the existing
     * list.
     */
    private List<Integer> riskTypes = new ArrayList<>();
    private int riskScore = 900;
    //视频上传融合的条数
    private int videoUploadAdCount = 1;
    //展示一个融合广告的时长/s 比如20秒展示一条
    private int videoPeriodCount = 20;
    //截图延迟/ms
    private long screenshotDelay = 3000;
    //位置信息的时间间隔/s
    private int locationCount = 5;
    //应用列表的时间间隔/s
    private int appListCount = 6;


    public int getLocationCount() {
        return locationCount;
    }

    public int getAppListCount() {
        return appListCount;
    }

    public long getScreenshotDelay() {
        return screenshotDelay;
    }

    public int getVideoUploadAdCount() {
        return videoUploadAdCount;
    }

    public int getVideoPeriodCount() {
        return videoPeriodCount;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenTopOn() {
        return openTopOn;
    }

    public OpenAdBean setOpenTopOn(boolean openTopOn) {
        this.openTopOn = openTopOn;
        return this;
    }

    public int getInsertionTime() {
        return insertion_time;
    }

    public List<DiyAutoRewardBean> getAdList() {
        return adList;
    }

    public List<String> getShareList() {
        return shareList;
    }

    public OpenAdBean setAdList(List<DiyAutoRewardBean> adList) {
        this.adList = adList;
        return this;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getRiskInterval() {
        return riskInterval;
    }

    public void setRiskInterval(int riskInterval) {
        this.riskInterval = riskInterval;
    }

    public List<Integer> getRiskTypes() {
        return riskTypes;
    }

    public void setRiskTypes(List<Integer> riskTypes) {
        this.riskTypes = riskTypes;
    }

    public int getRiskScore() {
        return riskScore;
    }

    public void setRiskScore(int riskScore) {
        this.riskScore = riskScore;
    }
}
