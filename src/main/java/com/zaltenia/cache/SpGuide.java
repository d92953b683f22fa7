/*
 * Holds one-time guide and display flags as booleans stored through SPUtils, with one fixed key
 * per flag and a getter and setter pair for each. The small-video guide defaults to true, so it
 * counts as pending until it is set false; every other flag defaults to false. Any exception from
 * a write is printed and swallowed, so callers get no signal that it failed.
 */
package com.zaltenia.cache;

import com.sw.basiclib.utils.SPUtils;

/**
 * Sp缓存，引导页
 */
public class SpGuide {

    //设置小视频引导显示
    private static final String MAIN_GUIDE_VIDEO = "MAIN_GUIDE_VIDEO";

    /**
     * Takes a boxed Boolean, so a null argument is passed to SPUtils.put unchanged.
     */
    public static void setGuide(Boolean isShow) {
        try {
            SPUtils.put(MAIN_GUIDE_VIDEO, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getGuide() {
        return (boolean) SPUtils.get(MAIN_GUIDE_VIDEO, true);
    }

    //首页排行榜引导
    private static final String MAIN_GUIDE_RANKING = "MAIN_GUIDE_RANKING";

    /**
     * Only ever writes true, so once this is called the ranking guide stays marked, and this class
     * offers no way to clear it.
     */
    public static void setRankingGuide() {
        try {
            SPUtils.put(MAIN_GUIDE_RANKING, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getRankingGuide() {
        return (boolean) SPUtils.get(MAIN_GUIDE_RANKING, false);
    }

    //首页排行榜宝箱引导
    private static final String MAIN_GUIDE_RANKING_BAG = "MAIN_GUIDE_RANKING_BAG";

    /**
     * Works as the same one-way flag as setRankingGuide, here for the ranking bag guide.
     */
    public static void setRankingBagGuide() {
        try {
            SPUtils.put(MAIN_GUIDE_RANKING_BAG, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getRankingBagGuide() {
        return (boolean) SPUtils.get(MAIN_GUIDE_RANKING_BAG, false);
    }

    //当前排面是否有宝箱
    private static final String HAS_BAG_ITEM = "HAS_BAG_ITEM";

    /**
     * Unlike the guide flags, this one is written both ways, so it holds the latest state rather
     * than marking a one-time event.
     */
    public static void setHasBagItem(boolean isShow) {
        try {
            SPUtils.put(HAS_BAG_ITEM, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getHasBagItem() {
        return (boolean) SPUtils.get(HAS_BAG_ITEM, false);
    }

    //排行榜引导
    private final static String GUIDE_RANKING = "guide_ranking";

    /**
     * Starts from false so that a caught exception still yields false; guide_ranking is a separate
     * key from MAIN_GUIDE_RANKING, so the two ranking flags share no state.
     */
    public static boolean isGuideRanking() {
        boolean isGuide = false;
        try {
            isGuide = (boolean) SPUtils.get(GUIDE_RANKING, false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return isGuide;
    }

    public static void setGuideRanking(boolean isGuide) {
        try {
            SPUtils.put(GUIDE_RANKING, isGuide);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //首页聊天引导
    private static final String MAIN_GUIDE_CHAT = "MAIN_GUIDE_CHAT";

    public static void setMainChatGuide(Boolean isShow) {
        try {
            SPUtils.put(MAIN_GUIDE_CHAT, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getMainChatGuide() {
        return (boolean) SPUtils.get(MAIN_GUIDE_CHAT, false);
    }

    //首页发表问题引导
    private static final String MAIN_SEND_QUESTION = "MAIN_SEND_QUESTION";

    public static void setSendQuestionGuide(Boolean isShow) {
        try {
            SPUtils.put(MAIN_SEND_QUESTION, isShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getSendQuestionGuide() {
        return (boolean) SPUtils.get(MAIN_SEND_QUESTION, false);
    }
}
