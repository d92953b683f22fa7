package com.zaltenia.plug.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sw.basiclib.utils.ChannelHelper;
import com.umeng.commonsdk.UMConfigure;

/**
 * Umeng's common SDK, under the app key (manifest meta-data UMENG_APPKEY) and the app's channel:
 * preInit on every launch, init once the privacy terms are accepted.
 */
public class UmSharePlug {
    private static final UmSharePlug INSTANCE = new UmSharePlug();

    public static UmSharePlug getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        UMConfigure.preInit(context, appKey(context), ChannelHelper.getChannel());
    }

    public void init(Context context) {
        UMConfigure.init(context, appKey(context), ChannelHelper.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private static String appKey(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : meta.getString("UMENG_APPKEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
