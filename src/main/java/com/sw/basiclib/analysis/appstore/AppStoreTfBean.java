package com.sw.basiclib.analysis.appstore;

/** The attribution the backend found for this device: channel and child channel. */
public class AppStoreTfBean {
    private String channel;
    private String childChannel;

    public String getChannel() {
        return channel;
    }

    public String getChildChannel() {
        return childChannel;
    }
}
