/*
 * Asks the backend whether an app-store install is tied to a channel, stores the returned channel
 * and child channel, and reports the outcome through a listener. checkRelation answers true at
 * once for non-store channels or when SpCheckRelation.openA() is set. Otherwise it gathers
 * optional device identifiers plus the app id, channel and version code, and report posts them as
 * plain JSON with no token header. report then turns the response into a true or false callback.
 */
package com.sw.basiclib.analysis.appstore.check_relation;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sw.basiclib.analysis.appstore.AppStoreTfBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.AppInfoUtils;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.UuidHelper;
import com.sw.basiclib.utils.oaid.OaidHelper;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 应用商店渠道校验渠道关系
 */
public class CheckRelationHelper {

    private static String URL = BaseHttpConfig.MINI_APP_URL + "app/checkRelationNew";

    /**
     * The listener may be null; every callback to it is guarded.
     */
    public static void checkRelation(Context context, String appId, CheckRelationListener checkRelationListener) {
        // 不是应用商店渠道 或已打开过 直接走完成
        if (!AppStoreHelper.isAppStore() || SpCheckRelation.openA()) {
            if (null != checkRelationListener) {
                checkRelationListener.onListen(true);
            }
            return;
        }
        Map map = new HashMap();
        // Identifier collection works like the Baidu bind: a failure or an empty value leaves that
        // key out.
        try {
            String imei = UuidHelper.getIMIEStatus(context);
            if (!TextUtils.isEmpty(imei)) {
                map.put("imei", imei);
            }
        }catch (Exception e) {
            e.printStackTrace();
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
        }catch (Exception e) {
            e.printStackTrace();
        }
        String androidId = UuidHelper.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            map.put("androidId", androidId);
        }
        String ua = getUserAgent(context);
        if (!TextUtils.isEmpty(ua)) {
            map.put("ua", ua);
        }
        // appId, channel and version code are always included, and unlike the Baidu reports this
        // map is sent unencrypted.
        map.put("appId", appId);
        map.put("channel", ChannelHelper.getChannel(context));
        map.put("appVersion", AppInfoUtils.getVersionCode(context));
        KLog.e("silas==fuck==" + map.toString());
        report(map, checkRelationListener);
    }

    private static void report(Map map, CheckRelationListener checkRelationListener) {
        OkHttpUtils
                .postString()
                .url(URL)
                .content(new Gson().toJson(map))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        if (null != checkRelationListener) {
                            checkRelationListener.onListen(false);
                        }
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> result, int i) {
                        KLog.e("silas==fuck==" + result);
                        // Only code 1 counts as a match: the relation flag, channel and child
                        // channel are saved before the listener hears true. Any other code, or a
                        // network error, reports false and saves nothing, so the next
                        // checkRelation call asks the server again.
                        if (null != result && result.getResultCode() == 1) {
                            SpCheckRelation.saveRelation(true);
                            SpCheckRelation.saveChannel(result.getResultBody().getChannel());
                            SpCheckRelation.saveChildChannel(result.getResultBody().getChildChannel());
                            if (null != checkRelationListener) {
                                checkRelationListener.onListen(true);
                            }
                        } else {
                            if (null != checkRelationListener) {
                                checkRelationListener.onListen(false);
                            }
                        }
                    }
                });
    }

    private static String getUserAgent(Context context) {
        String ua = "";
        WebView webView = null;
        try {
            webView = new WebView(context);
            ua = webView.getSettings().getUserAgentString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != webView) {
                webView.destroy();
            }
        }
        return ua;
    }

    public interface CheckRelationListener {
        /**
         * True means the check passed or was not needed; false means the server declined or the
         * request failed.
         */
        void onListen(boolean isFinished);
    }
}
