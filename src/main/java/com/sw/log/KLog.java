package com.sw.log;

import android.util.Log;

/** The app's logger: error-level lines under one tag, written only when enabled by init. */
public final class KLog {
    private static boolean showLog = true;
    private static String tag = "KLog";

    private KLog() {
    }

    public static void init(boolean isShowLog, String globalTag) {
        showLog = isShowLog;
        tag = globalTag;
    }

    public static void e() {
        e("execute");
    }

    public static void e(Object msg) {
        if (showLog) Log.e(tag, String.valueOf(msg));
    }
}
