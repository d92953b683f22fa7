/*
 * Sends ad revenue (CPM/eCPM) data and next-day retention events to backend endpoints, but only
 * when the app's channel is "sigmob". `init` sets the shared channel flag and app id, then fetches
 * the client IP. The IP is stored in `mIp` and later added to the event reports. CPM reports are
 * RSA-encrypted, sent with the `token` header, and resent at most once on failure. Event reports
 * (retention and eCPM) carry device identifiers, are encrypted with `CryptoOffsiteUtils`, and are
 * sent once without a token or retry. Every public report method does nothing until `init` has set
 * the flag.
 */
package com.sw.basiclib.analysis.appstore.sigmob;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils;
import com.sw.basiclib.entity.NetIpBean;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.http.Result2;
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

public class SigmobTfHelper {

    /**
     * The two CPM URLs go through `reportRewardCpmInfo` and `reportOtherCpmInfo`, and the event
     * URL is shared by the three event reports.
     */
    private static String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmSigmobNew";
    private static String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmSigmobNew";
    private static String URL_REPORT_EVENT = BaseHttpConfig.BASE_URL + "behaviors_tf/sigmob/behaviorSkin";
    private static String URL_CLIENT_IP = BaseHttpConfig.MINI_APP_URL + "config/getIP";

    /**
     * The token is sent as a header on CPM posts only; it stays empty until `updateToken` is
     * called.
     */
    private static String mToken = "";
    /**
     * Every report method checks this flag and returns when it is false. It is false until `init`
     * runs on the "sigmob" channel.
     */
    private static boolean mIsSigmob = false;

    private static String mAppId = "";
    /**
     * `mIp` stays empty until the asynchronous IP lookup succeeds, so event reports sent before
     * that carry an empty "ip".
     */
    private static String mIp = "";

    /**
     * Calling `init` again re-reads the channel and repeats the IP lookup; on any other channel it
     * clears the flag and skips the lookup.
     */
    public static void init(String appId){
        mAppId = appId;
        if(TextUtils.equals("sigmob", ChannelHelper.getChannel())){
            mIsSigmob = true;
        }else{
            mIsSigmob = false;
        }
        // This call must come after the flag is set, because `getClientIp` returns at once when
        // the flag is false.
        getClientIp();
    }


    /**
     * 添加当前cpm信息
     */
    public static void addRewardCpmInfo(RewardInfoBean rewardInfoBean) {
        if(!mIsSigmob){
            return;
        }
        HashMap map = new HashMap();
        map.put("cpm", rewardInfoBean.getCpm());
        map.put("adn", rewardInfoBean.getAdn());
        map.put("firstOpenApp", rewardInfoBean.getFirstOpenApp());
        map.put("userValue", rewardInfoBean.getUserValue());
        map.put("showId", rewardInfoBean.getShowId());
        map.put("showId2", rewardInfoBean.getShowId2());
        map.put("adnTransId", rewardInfoBean.getAdnTransId());
        map.put("tkTransId", rewardInfoBean.getShowId2());
        map.put("functionId", rewardInfoBean.getFunctionId());
        map.put("appName", rewardInfoBean.getAppName());
        map.put("packageName", rewardInfoBean.getPackageName());
        map.put("corporationName", rewardInfoBean.getCorporationName());
        map.put("toponPosId", rewardInfoBean.getTopOnPosId());
        map.put("adPosId", rewardInfoBean.getAdPosId());
        map.put("csjTransId", rewardInfoBean.getCsjTransId());
        map.put("csjPosId", rewardInfoBean.getCsjPosId());
        // For a non-null ad type with no matching branch, such as `SPLASH`, the type stays "1". A
        // null ad type leaves the "type" key out entirely.
        String type = "1";
        if(rewardInfoBean.getAdType() != null){
            if(rewardInfoBean.getAdType() == AdType.REWARD_VIDEO){
                type = "1";
            }else if(rewardInfoBean.getAdType() == AdType.INFO_FLOW){
                type = "2";
            }else if(rewardInfoBean.getAdType() == AdType.INSERT){
                type = "3";
            }else if(rewardInfoBean.getAdType() == AdType.FULL_INSERT){
                type = "4";
            }else if(rewardInfoBean.getAdType() == AdType.BANNER){
                type = "5";
            }
            map.put("type", type);
        }
        map.put("userType", rewardInfoBean.getUserType());
        KLog.e("silas==fuck==" + map.toString());
        // A retry count of 1 allows two sends in total: 1 fails, then 0 is sent, and its failure
        // passes -1, which stops.
        reportRewardCpmInfo(map, 1);
    }

    /**
     * The same map is reused for each attempt and is encrypted again on every send.
     */
    private static void reportRewardCpmInfo(HashMap map, int retryCount){
        if(retryCount < 0){
            return;
        }
        // The map is encrypted first and the result is then serialized to JSON. The event reports
        // do the reverse.
        String postBody = new Gson().toJson(SwRsaUtil.encrypt(map));
        OkHttpUtils.postString()//
            .url(URL_SAVE_REWARD_CPM)//
            .content(postBody)//
            .addHeader("token", mToken)
            .mediaType(MediaType.parse("application/json; charset=utf-8"))//
            .build()//
            .execute(new ClassCallBack<Result>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.e("silas==fuck==" + e.getMessage());
                    // A transport error uses up one retry and sends again at once, with no delay.
                    reportRewardCpmInfo(map, retryCount - 1);
                }

                @Override
                public void onResponse(Result response, int id) {
                    KLog.e("silas==fuck==" + response);
                    if(response != null){
                        // Only result code -1 causes a resend; any other code, including other
                        // failure codes, ends the report here.
                        if(response.getResultCode() == -1){
                            reportRewardCpmInfo(map, retryCount - 1);
                        }
                    }
                }
            });
    }

    /**
     * 添加当前cpm信息
     */
    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if(!mIsSigmob){
            return;
        }
        HashMap map = new HashMap();
        map.put("cpm", cpm);
        // This mapping adds `NORMAL_INSERT` as "6" and `SPLASH` as "7" to the reward mapping. Any
        // other non-null type is still sent as "1".
        String type = "1";
        if(adType != null){
            if(adType == AdType.REWARD_VIDEO){
                type = "1";
            }else if(adType == AdType.INFO_FLOW){
                type = "2";
            }else if(adType == AdType.INSERT){
                type = "3";
            }else if(adType == AdType.FULL_INSERT){
                type = "4";
            }else if(adType == AdType.BANNER){
                type = "5";
            }else if(adType == AdType.NORMAL_INSERT){
                type = "6";
            }else if(adType == AdType.SPLASH){
                type = "7";
            }
            map.put("type", type);
        }
        KLog.e("silas==fuck==" + map.toString());
        // Same budget as the reward report: a first send plus at most one more.
        reportOtherCpmInfo(map, 1);
    }

    /**
     * Unlike the reward path, a server-side rejection here is retried after a delay rather than at
     * once.
     */
    private static void reportOtherCpmInfo(HashMap map, int retryCount){
        if(retryCount < 0){
            return;
        }
        String postBody = new Gson().toJson(SwRsaUtil.encrypt(map));
        OkHttpUtils.postString()//
            .url(URL_SAVE_OTHER_CPM)//
            .content(postBody)//
            .addHeader("token", mToken)
            .mediaType(MediaType.parse("application/json; charset=utf-8"))//
            .build()//
            .execute(new ClassCallBack<Result>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.e("silas==fuck==" + e.getMessage());
                    reportOtherCpmInfo(map, retryCount - 1);
                }

                @Override
                public void onResponse(Result response, int id) {
                    KLog.e("silas==fuck==" + response);
                    if(response != null){
                        // A resend happens on code -1 or on this exact duplicate-request message.
                        // It is posted 1000 ms later through a Handler bound to the current
                        // thread's looper, and the retry count is still decremented.
                        if(response.getResultCode() == -1 || TextUtils.equals(response.getResultMsg(), "请勿重复请求")){
                            new Handler().postDelayed(() -> {
                                reportOtherCpmInfo(map, retryCount - 1);
                            },1000);

                        }
                    }
                }
            });
    }


    /**
     * Builds a type "4" event for the sigmob channel, using the device identifiers, user agent,
     * the cached IP and app id, and sends it once.
     */
    public static void reportRetainedNextDay(Context context) {
        if(!mIsSigmob){
            return;
        }
        HashMap map = new HashMap();
        map.put("type", "4");
        map.put("imei", UuidHelper.getIMIEStatus(context));
        map.put("oaid", OaidHelper.getOaid());
        map.put("ua", getUserAgent(context));
        map.put("dl", "sigmob");
        map.put("ip", mIp);
        map.put("appId", mAppId);

        KLog.e("duck==reportRetainedNextDay=" + map.toString());
        // The event endpoint gets the encrypted JSON string as the raw body, with no token header;
        // failures are only logged.
        String postBody = new Gson().toJson(map);
        OkHttpUtils.postString()//
            .url(URL_REPORT_EVENT)//
            .content(CryptoOffsiteUtils.getTfInstance().encrypt(postBody))//
            .mediaType(MediaType.parse("application/json; charset=utf-8"))//
            .build()//
            .execute(new ClassCallBack<Result2>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.e("silas==fuck==reportRetainedNextDay==" + e.getMessage());
                }

                @Override
                public void onResponse(Result2 response, int id) {
                    KLog.e("silas==fuck==reportRetainedNextDay==" + response);
                }
            });
    }

    /**
     * Sends a type "5" event with the amount and show id. The fields match the retention report,
     * plus "money" and "showId".
     */
    public static void reportEcpm(Context context, String money, String showId) {
        if(!mIsSigmob){
            return;
        }
        HashMap map = new HashMap();
        map.put("type", "5");
        map.put("imei", UuidHelper.getIMIEStatus(context));
        map.put("oaid", OaidHelper.getOaid());
        map.put("ua", getUserAgent(context));
        map.put("dl", "sigmob");
        map.put("ip", mIp);
        map.put("appId", mAppId);
        map.put("money", money);
        map.put("showId", showId);

        KLog.e("duck==reportEcpm=" + map.toString());
        String postBody = new Gson().toJson(map);
        OkHttpUtils.postString()//
            .url(URL_REPORT_EVENT)//
            .content(CryptoOffsiteUtils.getTfInstance().encrypt(postBody))//
            .mediaType(MediaType.parse("application/json; charset=utf-8"))//
            .build()//
            .execute(new ClassCallBack<Result2>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.e("silas==fuck==reportEcpm==" + e.getMessage());
                }

                @Override
                public void onResponse(Result2 response, int id) {
                    KLog.e("silas==fuck==reportEcpm==" + response);
                }
            });
    }

    /**
     * Same as `reportEcpm`, plus an "ad_type" field whose codes are separate from the CPM "type"
     * codes.
     */
    public static void reportOtherEcpm(Context context, String money, String showId, AdType adType) {
        if(!mIsSigmob){
            return;
        }
        HashMap map = new HashMap();
        map.put("type", "5");
        map.put("imei", UuidHelper.getIMIEStatus(context));
        map.put("oaid", OaidHelper.getOaid());
        map.put("ua", getUserAgent(context));
        map.put("dl", "sigmob");
        map.put("ip", mIp);
        map.put("appId", mAppId);
        map.put("money", money);
        map.put("showId", showId);
        // `INFO_FLOW` maps to "3", `NORMAL_INSERT` to "4", `SPLASH` to "2", and any other non-null
        // type to "1". A null type leaves "ad_type" out.
        if(adType != null){
            String type = "1";
            if(adType == AdType.INFO_FLOW){
                type = "3";
            }else if(adType == AdType.NORMAL_INSERT){
                type = "4";
            }else if(adType == AdType.SPLASH){
                type = "2";
            }
            map.put("ad_type", type);
        }
        KLog.e("duck==reportOtherEcpm=" + map.toString());
        String postBody = new Gson().toJson(map);
        OkHttpUtils.postString()//
            .url(URL_REPORT_EVENT)//
            .content(CryptoOffsiteUtils.getTfInstance().encrypt(postBody))//
            .mediaType(MediaType.parse("application/json; charset=utf-8"))//
            .build()//
            .execute(new ClassCallBack<Result2>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    KLog.e("silas==fuck==reportOtherEcpm==" + e.getMessage());
                }

                @Override
                public void onResponse(Result2 response, int id) {
                    KLog.e("silas==fuck==reportOtherEcpm==" + response);
                }
            });
    }

    /**
     * Creates a new WebView on every call to read the default user-agent string. If creation
     * throws, the error is printed and an empty string is returned.
     */
    private static String getUserAgent(Context context){
        String userAgent = "";
        try {
            WebView webView = new WebView(context);
            userAgent = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    /**
     * Sends an empty-parameter GET request. The IP is stored only when the response has a body
     * with a non-empty ip; on error or empty data the previous value is kept.
     */
    private static void getClientIp(){
        if(!mIsSigmob){
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        GetBuilder tempBuilder = builder.url(URL_CLIENT_IP);

        HashMap<String, String> params = new HashMap<>();
        tempBuilder.params(params).build()
            .execute(new ClassCallBack<Result<NetIpBean>>() {
                @Override
                public void onResponse(Result<NetIpBean> response, int id) {
                    if(response != null && response.getResultBody() != null
                        && !TextUtils.isEmpty(response.getResultBody().getIp())){
                        mIp = response.getResultBody().getIp();
                        KLog.e("duck==ip=" + mIp);
                    }
                }

                @Override
                public void onError(okhttp3.Call call, Exception e, int id) {
                }
            });
    }

    /**
     * 更新token
     */
    public static void updateToken(String token){
        // Only later CPM posts pick up the new token. A retry already in progress reads `mToken`
        // again when it resends.
        mToken = token;
    }
}
