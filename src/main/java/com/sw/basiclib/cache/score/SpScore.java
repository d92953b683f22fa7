package com.sw.basiclib.cache.score;

import com.sw.basiclib.utils.SPUtils;

/** The user's score value sent with conversion reports; 0 until stored. */
public class SpScore {
    private static final String SCORE = "SCORE";

    public static int getScore() {
        return (int) SPUtils.get(SCORE, 0);
    }
}
