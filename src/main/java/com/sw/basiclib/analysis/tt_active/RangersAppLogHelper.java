package com.sw.basiclib.analysis.tt_active;

import android.content.Context;

import com.sw.basiclib.utils.ChannelHelper;
import com.sw.log.KLog;

/**
 * Start of Ocean Engine (Rangers AppLog) reporting under the app's AppLog id and channel. The
 * AppLog SDK is not part of this build, so init only records the start in the log.
 */
public class RangersAppLogHelper {
    private static final RangersAppLogHelper INSTANCE = new RangersAppLogHelper();

    public static RangersAppLogHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        KLog.e("rangersAppLog==init " + appId + " channel=" + ChannelHelper.getChannel(context));
    }
}
