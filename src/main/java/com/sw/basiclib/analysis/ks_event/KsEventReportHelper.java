/*
 * Builds one Kuaishou conversion report and posts it asynchronously. The report holds device
 * identifiers, the event's code, the channel and the app id, and its JSON is encrypted with the
 * CryptoOffsiteUtils tf instance. initParams should run before apiReport, because until then appId
 * keeps its initial value. The request is fire-and-forget: both the reply and any error are only
 * logged.
 */
package com.sw.basiclib.analysis.ks_event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result2;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.MD5;
import com.sw.basiclib.utils.UuidHelper;
import com.sw.basiclib.utils.oaid.OaidHelper;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Sends Kuaishou conversion events to behaviors_tf/ks/activate, only on kuaishou channels; the
 * JSON body is encrypted with CryptoOffsiteUtils' tf key, like the Toutiao reports.
 */
public class KsEventReportHelper {
    private static final String URL = BaseHttpConfig.BASE_URL + "behaviors_tf/ks/activate";
    /**
     * Static and shared by all reports; set once through initParams.
     */
    private static String mAppId = "";

    public static void initParams(String appId) {
        mAppId = appId;
    }

    public static void apiReport(Context context, KsEventEnum event) {
        String channel = ChannelHelper.getChannel(context);
        // The channel is a substring match, so a channel such as "kuaishou_01" passes, while
        // "huawei" or an empty channel returns before any identifier is read.
        if (TextUtils.isEmpty(channel) || !channel.contains("kuaishou")) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String imei = UuidHelper.getIMIEStatus(context);
        // The IMEI is sent only as its MD5 hash, and the key is left out entirely when the value
        // is empty; oaid below follows the same rule, without hashing.
        if (!TextUtils.isEmpty(imei)) map.put("imei", MD5.getMd5(imei));
        String oaid = OaidHelper.getOaid();
        if (!TextUtils.isEmpty(oaid)) map.put("oaid", oaid);
        // Unlike imei and oaid, androidId is always put, whatever value UuidHelper returns.
        map.put("androidId", UuidHelper.getAndroidId(context));
        map.put("type", event.eventType());
        map.put("channel", channel);
        map.put("appId", mAppId);
        OkHttpUtils.postString().url(URL)
                .content(CryptoOffsiteUtils.getTfInstance().encrypt(new Gson().toJson(map)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result2>() {
                    // A failed send is logged and dropped; it is not retried or queued.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("ksApiReport==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result2 response, int id) {
                        KLog.e("ksApiReport==" + response);
                    }
                });
    }
}
