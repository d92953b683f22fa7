package com.sw.basiclib.utils;

import android.text.TextUtils;

import com.sw.basiclib.base.BaseApplication;

/** Whether this build ships through an app store (its Umeng channel is a store's). */
public class AppStoreHelper {
    private static final String[] STORES = {"vivo", "huawei", "oppo", "xiaomi", "qq"};

    public static boolean isAppStore() {
        String channel = ChannelHelper.getOriginChannel(BaseApplication.getInstance());
        for (String store : STORES) {
            if (TextUtils.equals(store, channel)) return true;
        }
        return false;
    }
}
