/*
 * Records whether each of three popup windows, red packet, gold and lottery, has been shown, as
 * booleans stored through SPUtils under fixed keys. Getters default to false, so a popup counts as
 * not shown until its setter stores true. Setters can also store false to reset a popup, and any
 * exception from a write is only printed.
 */
package com.zaltenia.cache;

import com.sw.basiclib.utils.SPUtils;

public class SpPopWindow {

    /**
     * 是否已弹红包窗口
     */
    private static final String POP_RED = "POP_RED";

    public static void setPopRed(boolean isPop) {
        try {
            SPUtils.put(POP_RED, isPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPopRed() {
        return (boolean) SPUtils.get(POP_RED, false);
    }

    /**
     * 是否已弹金币窗口
     */
    private static final String POP_GOLD = "POP_GOLD";

    public static void setPopGold(boolean isPop) {
        try {
            SPUtils.put(POP_GOLD, isPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPopGold() {
        return (boolean) SPUtils.get(POP_GOLD, false);
    }

    /**
     * 是否已弹抽奖窗口
     */
    private static final String POP_LOTTERY = "POP_LOTTERY";

    public static void setPopLottery(boolean isPop) {
        try {
            SPUtils.put(POP_LOTTERY, isPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getPopLottery() {
        return (boolean) SPUtils.get(POP_LOTTERY, false);
    }
}
