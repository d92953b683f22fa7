/*
 * Persists whether the aqy activation report succeeded, under a key separate from the general
 * activation flag; absent reads as false.
 */
package com.sw.basiclib.analysis.appstore.aqy;

import com.sw.basiclib.utils.SPUtils;

public class SpAqyTf {
    private static final String BIND_AQY_INFO = "BIND_AQY_INFO";

    /**
     * 信息上传成功后才保存该标识
     */
    public static void saveBind() {
        SPUtils.put(BIND_AQY_INFO, true);
    }

    public static boolean isBind() {
        return (boolean) SPUtils.get(BIND_AQY_INFO, false);
    }


}
