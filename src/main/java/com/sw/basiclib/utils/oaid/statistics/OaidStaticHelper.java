/*
 * Reports the OAID, Android id, IMEI status and channel for an app id to the backend's
 * app/reportOaid endpoint. The map goes through SwRsaUtil.encrypt, is turned into JSON by Gson and
 * is posted asynchronously. Only a response whose result code is 1 sets the REPORTED flag in
 * SPUtils, and from then on every call returns at once.
 */
package com.sw.basiclib.utils.oaid.statistics;

import android.content.Context;

import com.google.gson.Gson;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.basiclib.utils.UuidHelper;
import com.sw.basiclib.utils.oaid.OaidHelper;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/** Reports the device's OAID with its other ids to the backend, once it has been accepted. */
public class OaidStaticHelper {
    /**
     * SPUtils key of the sent-once flag; when it is true, reportOaid sends nothing.
     */
    private static final String REPORTED = "OAID_STATIC_REPORTED";

    public static void reportOaid(Context context, String appId) {
        // A missing flag reads as false, so the first run reports; the cast expects the stored
        // value to be a boolean.
        if ((boolean) SPUtils.get(REPORTED, false)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("oaid", OaidHelper.getOaid());
        map.put("androidId", UuidHelper.getAndroidId(context));
        map.put("imei", UuidHelper.getIMIEStatus(context));
        map.put("channel", ChannelHelper.getChannel());
        OkHttpUtils.postString()
                .url(BaseHttpConfig.MINI_APP_URL + "app/reportOaid")
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged and the flag stays unset, so the next call
                        // tries again.
                        KLog.e("reportOaid==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // A null response or any other result code leaves the flag unset, so a
                        // later call sends the report again.
                        if (response != null && response.getResultCode() == 1) {
                            SPUtils.put(REPORTED, true);
                        }
                    }
                });
    }
}
