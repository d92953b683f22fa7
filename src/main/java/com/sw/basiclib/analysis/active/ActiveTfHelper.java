/*
 * Reports a one-time app activation to the server. bind first asks the server for the client IP,
 * then reportBind posts the channel, sub-channel, app id, WebView user agent, IP and any available
 * IMEI, OAID and MAC as an encrypted JSON body. A result code of 1 persists a flag through
 * SpActiveTf, so later bind calls return at once. init must set the app id before bind, or an
 * empty app id is sent.
 */
package com.sw.basiclib.analysis.active;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sw.basiclib.analysis.appstore.AppStoreTfBean;
import com.sw.basiclib.entity.NetIpBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.basiclib.utils.UuidHelper;
import com.sw.basiclib.utils.oaid.OaidHelper;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 激活类
 * 数据打点
 */

public class ActiveTfHelper {
    /**
     * Both endpoints are built once from the base URL when the class loads.
     */
    private static String URL_CLIENT_IP = BaseHttpConfig.MINI_APP_URL + "config/getIP";
    private static String URL_BIND = BaseHttpConfig.MINI_APP_URL + "videoNew/openScreenActivation";
    private static String mAppId = "";


    public static void init(String appId) {
        mAppId = appId;
    }

    /**
     * 数据上报
     */
    public static void bind(Context context) {
        // Returns without any request once an earlier report got result code 1.
        if (SpActiveTf.isBind()) {
            return;
        }
        getClientIp(new ClassCallBack<Result<NetIpBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed IP lookup still reports, with an empty IP, so activation does not
                // depend on the lookup.
                reportBind(context, "", 1);
            }

            @Override
            public void onResponse(Result<NetIpBean> response, int id) {
                if (response != null && response.getResultBody() != null && !TextUtils.isEmpty(response.getResultBody().getIp())) {
                    reportBind(context, response.getResultBody().getIp(), 1);
                } else {
                    reportBind(context, "", 1);
                }
            }
        });

    }


    /**
     * errCount is the number of retries left: the first call passes 1, so a report is sent at most
     * twice, on a network error or result code -1, and the call that receives -1 returns at once.
     */
    private static void reportBind(Context context, String ip, int errCount) {
        if (errCount < 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", ChannelHelper.getChannel());
        map.put("childChannel", ChannelHelper.getSubChannel());
        map.put("appId", mAppId);
        map.put("ua", getUserAgent(context));
        map.put("ip", ip);
        // IMEI and MAC reads are wrapped because they can throw; on an exception or an empty value
        // the key is left out of the map rather than sent blank.
        try {
            String imei = UuidHelper.getIMIEStatus(context);
            if (!TextUtils.isEmpty(imei)) {
                map.put("imei", imei);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String oaid = OaidHelper.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        try {
            String mac = UuidHelper.getMacAddress(context);
            if (!TextUtils.isEmpty(mac)) {
                map.put("mac", mac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(URL_BIND)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportBind(context, ip, errCount - 1);
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> response, int id) {
                        // Only code 1 marks the bind as done; a null response or any code other
                        // than 1 and -1 neither saves nor retries, so the next bind call tries
                        // again.
                        if (response != null && response.getResultCode() == 1) {
                            SpActiveTf.saveBind();
                        } else if (response != null && response.getResultCode() == -1) {
                            reportBind(context, ip, errCount - 1);
                        }
                        KLog.e("report==fuck==" + response);
                    }
                });
    }


    /**
     * 从服务器获取客户端ip
     */
    private static void getClientIp(final ClassCallBack<Result<NetIpBean>> callBack) {
        // Sends a GET with no parameters; the given callback receives the parsed IP wrapper.
        GetBuilder builder = OkHttpUtils.get().url(URL_CLIENT_IP);
        HashMap<String, String> param = new HashMap<>();
        builder.params(param);
        builder.build().execute(callBack);
    }


    /**
     * Reads the default user agent from a throwaway WebView, destroyed right after; any exception
     * yields an empty string.
     */
    private static String getUserAgent(Context context) {
        String str = "";
        try {
            WebView webView = new WebView(context);
            str = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }
}
