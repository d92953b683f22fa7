package com.sw.basiclib.analysis.tt_event;

import com.sw.basiclib.utils.SPUtils;

/** Which Toutiao event types have been reported and accepted already. */
public class SpTtEventReport {
    private static final String TT_EVENT_REPORT = "TT_EVENT_REPORT_";

    public static boolean isReport(String eventType) {
        return (boolean) SPUtils.get(TT_EVENT_REPORT + eventType, false);
    }

    public static void saveReport(String eventType) {
        SPUtils.put(TT_EVENT_REPORT + eventType, true);
    }
}
