/*
 * Gathers the device's OAID, Android id, IMEI value and the main and sub channel into one map. The
 * map passes through SwRsaUtil.encrypt and is posted as JSON, with the given token as a header.
 * The call is asynchronous: nothing is returned, stored or retried, and both outcomes are only
 * logged.
 */
package com.sw.basiclib.analysis.bind_platform_info;

import android.content.Context;

import com.google.gson.Gson;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.basiclib.utils.UuidHelper;
import com.sw.basiclib.utils.oaid.OaidHelper;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/** After a login, ties the account (token) to this device's ids and channel on the backend. */
public class BindPlatformInfoHelper {
    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/bindPlatformInfo";

    /**
     * The token comes in as a parameter rather than from stored state. Unlike AdCpmOnlySaveHelper,
     * no empty-token check is made, so the request is sent with whatever token is passed.
     */
    public static void bindInfo(Context context, String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("oaid", OaidHelper.getOaid());
        map.put("androidId", UuidHelper.getAndroidId(context));
        map.put("imei", UuidHelper.getIMIEStatus(context));
        map.put("channel", ChannelHelper.getChannel(context));
        map.put("childChannel", ChannelHelper.getSubChannel(context));
        OkHttpUtils.postString().url(URL).content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", token)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error is logged with its message only, and this class makes no
                        // further attempt to bind.
                        KLog.e("bindPlatformInfo==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        KLog.e("bindPlatformInfo==" + response);
                    }
                });
    }
}
