// Stand-in for the iFlytek MSC SDK's entry point: keeps the one utility created from the "key=value,..." parameters.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    /** The utility createUtility made, or null before it ran. */
    public static SpeechUtility getUtility() {
        return utility;
    }
}
