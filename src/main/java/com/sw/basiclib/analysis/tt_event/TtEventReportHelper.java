/*
 * Reports an activation or behaviour event with device identifiers to the attribution endpoint,
 * but only on installs whose channel name contains a fixed marker. initParams should run first,
 * because mAppId is static and sent as it stands. apiReport collects identifiers, channel, score
 * and activity into a map. report then encrypts the JSON and posts it, resending once after a
 * transport error. A local record prevents repeat reports, but only the next-day retention event
 * is ever written to it.
 */
package com.sw.basiclib.analysis.tt_event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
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

public class TtEventReportHelper {

    private static String URL = BaseHttpConfig.BASE_URL + "behaviors_tf/jl_v2/activate";

    private static String mAppId = "";

    //appId统一管理
    public static void initParams(String appId){
        mAppId = appId;
    }

    public static void apiReport(Context context, TtEventEnum tee) {
        String channel = ChannelHelper.getChannel(context);
        // The empty branch lets a marked channel continue. A null, empty or unmarked channel
        // returns with nothing sent.
        if (!TextUtils.isEmpty(channel) && channel.contains("bytedance")) {
        }else {
            return;
        }
        //已上报过的事件不再上报
        if (SpTtEventReport.isReport(String.valueOf(tee.eventType()))){
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Each identifier has its own try block, so one failing lookup leaves only that field out.
        // The IMEI is sent as an MD5 hash and the rest are sent raw.
        try {
            String imei = UuidHelper.getIMIEStatus(context);
            if (!TextUtils.isEmpty(imei)) {
                map.put("imei", MD5.getMd5(imei));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String oaid = OaidHelper.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                map.put("oaid", oaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String mac = UuidHelper.getMacAddress(context);
            if (!TextUtils.isEmpty(mac)) {
                map.put("mac", mac);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String androidId = UuidHelper.getAndroidId(context);
            if (!TextUtils.isEmpty(androidId)) {
                map.put("androidId", androidId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("type", tee.eventType());
        map.put("channel", ChannelHelper.getChannel());
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel())) {
            map.put("childChannel", ChannelHelper.getSubChannel());
        }
        map.put("appId", mAppId);
        // Count, cpm and ltv are always sent as 0, and deviceId, uid and regTime as empty strings.
        map.put("count", 0);
        map.put("cpm", 0);
        map.put("score", String.valueOf(SpScore.getScore()));
        map.put("active", String.valueOf(SpActive.getActive()));

        map.put("deviceId", "");

        map.put("ltv",0);
        map.put("uid", "");
        map.put("regTime", "");
        KLog.e("apiReport"+map);

        report(map, tee,1);
    }
    private static void report(final Map map,final TtEventEnum ttEventEnum,final int retry) {
        // Starting from 1, a failure retries with 0 and a second failure stops here, so there are
        // at most two posts.
        if (retry<0){
            return;
        }
        // Here the map is serialised first and the JSON text is encrypted. No token header is
        // sent.
        OkHttpUtils.postString().url(URL).content(CryptoOffsiteUtils.getTfInstance().encrypt(new Gson().toJson(map)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result2>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("alex==apiReport==" + e.getMessage());
                        report(map, ttEventEnum,retry - 1);
                    }

                    @Override
                    public void onResponse(Result2 response, int i) {
                        // Only a code 0 reply for the next-day retention event is saved. A
                        // non-zero code neither retries nor saves, so the event may be reported
                        // again later.
                        if (response!=null&&response.getCode()==0&&ttEventEnum==TtEventEnum.RetainedNextDay){
                            //如果是次日留存,记录保存
                            SpTtEventReport.saveReport(String.valueOf(ttEventEnum.eventType()));
                        }
                        KLog.e("alex==apiReport==" + response);
                    }
                });
    }
}
