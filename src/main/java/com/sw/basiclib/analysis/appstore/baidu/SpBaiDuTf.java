/*
 * Persists two one-way flags through SPUtils: whether the Baidu bind was accepted and whether
 * next-day retention was reported. Both read false until saved, and nothing here resets them.
 */
package com.sw.basiclib.analysis.appstore.baidu;

import com.sw.basiclib.utils.SPUtils;

public class SpBaiDuTf {


    // 绑定百度流量
    private static final String BIND_BAIDU_INFO = "BIND_BAIDU_INFO";

    // 上报次留
    private static final String REPORT_RETAIN_NEXT_DAY_BAI_DU = "REPORT_RETAIN_NEXT_DAY_BAI_DU";

    public static void saveBind() {
        SPUtils.put(BIND_BAIDU_INFO, true);
    }

    public static boolean isBind() {
        // The cast assumes the stored value under this key is a Boolean, which is what saveBind
        // writes.
        return (boolean) SPUtils.get(BIND_BAIDU_INFO, false);
    }

    // 上报次留
    public static void saveReportRetainNextDay() {
        SPUtils.put(REPORT_RETAIN_NEXT_DAY_BAI_DU, true);
    }

    public static boolean getReportRetainNextDayBaiDu() {
        return (boolean) SPUtils.get(REPORT_RETAIN_NEXT_DAY_BAI_DU, false);
    }
}
