package com.sw.gather.virtually;

/**
 * Holds whether the ad now playing counts as "self" for iQiyi review (no advertiser info, this
 * app itself, or an installed app off the click white list); the reward listeners set it at play
 * start.
 */
public class Eventer {
    private static volatile boolean iqySelf;

    public static void setIqySelf(boolean self) {
        iqySelf = self;
    }

    public static boolean isIqySelf() {
        return iqySelf;
    }
}
