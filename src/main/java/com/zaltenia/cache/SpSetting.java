/*
 * Stores two user settings, the floating window toggle and notification-bar notices, as booleans
 * through SPUtils. Both getters default to true, so each feature counts as enabled until the user
 * turns it off; any exception from a write is printed and ignored.
 */
package com.zaltenia.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * Sp缓存，设置
 */
public class SpSetting {

    //是否显示悬浮窗
    private static final String SETTING_WIDGET = "SETTING_WIDGET";

    public static void setSettingWidget(boolean isShow) {
        try {
            SPUtils.put(SETTING_WIDGET, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getSettingWidget() {
        return (boolean) SPUtils.get(SETTING_WIDGET, true);
    }

    //通知栏通知
    private static final String SETTING_NOTIFY = "SETTING_NOTIFY";

    public static void setSettingNotify(boolean isNotify) {
        try {
            SPUtils.put(SETTING_NOTIFY, isNotify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getSettingNotify() {
        return (boolean) SPUtils.get(SETTING_NOTIFY, true);
    }
}
