// Stand-in for the AnyThink (TopOn) SDK utilities: the USD to RMB rate the SDK would fetch from its server.
package com.anythink.core.api;

public class ATSDKUtils {
    /** No rate server here: a fixed rate stands in for the one the SDK downloads. */
    public static double getUsdChangeToRmbRate() {
        return 7.2;
    }
}
