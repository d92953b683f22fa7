package com.zaltenia.plug.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/** Tencent Bugly crash reporting; its app id is the manifest's BUGLY_APPID meta-data. */
public class BuglyPlug {
    private static final BuglyPlug INSTANCE = new BuglyPlug();

    public static BuglyPlug getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        CrashReport.initCrashReport(context.getApplicationContext());
    }
}
