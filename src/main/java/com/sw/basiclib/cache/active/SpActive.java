package com.sw.basiclib.cache.active;

import com.sw.basiclib.utils.SPUtils;

/** The user's activity value sent with conversion reports; 0 until stored. */
public class SpActive {
    private static final String ACTIVE = "ACTIVE";

    public static int getActive() {
        return (int) SPUtils.get(ACTIVE, 0);
    }
}
