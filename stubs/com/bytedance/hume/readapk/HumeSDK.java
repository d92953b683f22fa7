// Stand-in for ByteDance HumeSDK: reads the sub-channel packed into the APK; this build's APK carries none.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    /** The Toutiao sub-channel written into the installed APK, or "" when the APK has none. */
    public static String getChannel(Context context) {
        return "";
    }
}
