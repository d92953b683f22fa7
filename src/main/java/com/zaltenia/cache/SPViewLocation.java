/*
 * Stores and reads back integer x and y coordinates for three views, labelled red, gold and
 * diamond, through SPUtils under six fixed keys. Each setter writes one value and each getter
 * reads it with 0 as the default, so a coordinate that was never saved reads as 0.
 */
package com.zaltenia.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * Sp缓存，View坐标
 */
public class SPViewLocation {

    /**
     * Key pair for the red coordinates; all six keys must stay distinct, because each getter reads
     * back whatever was last stored under its own key.
     */
    private static final String RED_X = "red_x";
    private static final String RED_Y = "red_y";

    public static void setRedX(int redX) {
        SPUtils.put(RED_X, redX);
    }

    public static int getRedX() {
        return (int) SPUtils.get(RED_X, 0);
    }

    public static void setRedY(int redY) {
        SPUtils.put(RED_Y, redY);
    }

    public static int getRedY() {
        return (int) SPUtils.get(RED_Y, 0);
    }

    private static final String GOLD_X = "gold_x";
    private static final String GOLD_Y = "gold_y";

    public static void setGoldX(int goldX) {
        SPUtils.put(GOLD_X, goldX);
    }

    public static int getGoldX() {
        return (int) SPUtils.get(GOLD_X, 0);
    }

    public static void setGoldY(int goldY) {
        SPUtils.put(GOLD_Y, goldY);
    }

    public static int getGoldY() {
        return (int) SPUtils.get(GOLD_Y, 0);
    }


    private static final String DIAMOND_X = "diamond_x";
    private static final String DIAMOND_Y = "diamond_y";

    public static void setDiamondX(int diamondX) {
        SPUtils.put(DIAMOND_X, diamondX);
    }

    public static int getDiamondX() {
        return (int) SPUtils.get(DIAMOND_X, 0);
    }

    public static void setDiamondY(int diamondY) {
        SPUtils.put(DIAMOND_Y, diamondY);
    }

    public static int getDiamondY() {
        return (int) SPUtils.get(DIAMOND_Y, 0);
    }
}
