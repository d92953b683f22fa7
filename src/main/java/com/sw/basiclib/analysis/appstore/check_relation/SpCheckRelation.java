package com.sw.basiclib.analysis.appstore.check_relation;

import com.sw.basiclib.utils.SPUtils;

/** The app-store attribution found by CheckRelationHelper: whether it matched, and to which channel. */
public class SpCheckRelation {
    private static final String RELATION = "CHECK_RELATION";
    private static final String CHANNEL = "CHECK_RELATION_CHANNEL";
    private static final String CHILD_CHANNEL = "CHECK_RELATION_CHILD_CHANNEL";

    /** True once the backend has matched this device to an ad channel. */
    public static boolean openA() {
        return (boolean) SPUtils.get(RELATION, false);
    }

    public static void saveRelation(boolean relation) {
        SPUtils.put(RELATION, relation);
    }

    public static void saveChannel(String channel) {
        SPUtils.put(CHANNEL, channel == null ? "" : channel);
    }

    public static String getChannel() {
        return (String) SPUtils.get(CHANNEL, "");
    }

    public static void saveChildChannel(String childChannel) {
        SPUtils.put(CHILD_CHANNEL, childChannel == null ? "" : childChannel);
    }

    public static String getChildChannel() {
        return (String) SPUtils.get(CHILD_CHANNEL, "");
    }
}
