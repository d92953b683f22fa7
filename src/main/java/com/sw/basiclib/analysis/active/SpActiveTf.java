/*
 * Persists the activation-reported flag through SPUtils; isBind defaults to false, so a fresh
 * install counts as not yet reported.
 */
package com.sw.basiclib.analysis.active;

import com.sw.basiclib.utils.SPUtils;

public class SpActiveTf {
    private static final String BIND_ACTIVE = "BIND_ACTIVE";

    /**
     * 信息上传成功后才保存该标识
     */
    public static void saveBind() {
        SPUtils.put(BIND_ACTIVE, true);
    }

    /**
     * 判断是否已经绑定了app
     */
    public static boolean isBind() {
        return (boolean) SPUtils.get(BIND_ACTIVE, false);
    }
}
