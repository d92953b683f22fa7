// Stand-in for Kuaishou TurboHelper: reads the Kuaishou channel packed into the APK; this build's APK carries none.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    /** The Kuaishou channel written into the installed APK, or "" when the APK has none. */
    public static String getChannel(Context context) {
        return "";
    }
}
