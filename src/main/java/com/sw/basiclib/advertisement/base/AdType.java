package com.sw.basiclib.advertisement.base;

/** Kind of ad placement an eCPM record or report belongs to. */
public enum AdType {
    REWARD_VIDEO, INFO_FLOW, INSERT, FULL_INSERT, BANNER, NORMAL_INSERT, SPLASH
}
