package com.sw.basiclib.entity;

/** The client's public address as the server saw it. */
public class NetIpBean {
    private String ip;

    public String getIp() {
        return ip;
    }
}
