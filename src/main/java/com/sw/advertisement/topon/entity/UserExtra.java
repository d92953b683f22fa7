/*
 * Write-only holder for the device ids, the app id and a trans id; with no getters, its values are
 * read by field, as a JSON library does. Fields left unset stay null.
 */
package com.sw.advertisement.topon.entity;

/** Per-user data sent as JSON with each ad request (see UserDataUtil.getCustomData). */
public class UserExtra {
    private String oaid;
    private String androidId;
    private String imei;
    private String mac;
    private String appId;
    private String swTransId;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSwTransId(String swTransId) {
        this.swTransId = swTransId;
    }
}
