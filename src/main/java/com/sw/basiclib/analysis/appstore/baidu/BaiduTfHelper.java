/*
 * Reports device identifiers, ad CPM figures and next-day retention to the backend, but only when
 * the channel is "baidu_tf". init must run first to set that flag, and updateToken supplies the
 * token sent as a header on every request; until then the header is an empty string. bindBaidu and
 * the two CPM reporters encrypt a field map with SwRsaUtil, post it as JSON and resend it on a
 * network error or a result code of -1. One-time actions (bind, retention) are recorded through
 * SpBaiDuTf so they are not sent again once the server accepts them.
 */
package com.sw.basiclib.analysis.appstore.baidu;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.appstore.AppStoreTfBean;
import com.sw.basiclib.entity.RewardInfoBean;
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

public class BaiduTfHelper {

    // 绑定百度流量
    private static String URL_BIND_BAIDU = BaseHttpConfig.MINI_APP_URL + "app/bindBaiduSkinNew";

    // 角色流量回传
    private static String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmBaiduNew";

    // 非角色流量回传
    private static String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmBaiduNew";

    // 次留上报
    private static String URL_BAIDU_RETENTION = BaseHttpConfig.MINI_APP_URL + "app/baiduRetention";

    // 上传的数据中需要带 token
    private static String mToken = "";

    // 是否是百度包 不是的话就直接返回 不需要上报相关数据
    private static boolean mIsBaidu = false;

    /**
     * Sets mIsBaidu from the current channel. Every reporting method returns early while it is
     * false, and it starts false, so any call made before init sends nothing.
     */
    public static void init() {
        if (TextUtils.equals("baidu_tf", ChannelHelper.getChannel())) {
            mIsBaidu = true;
        } else {
            mIsBaidu = false;
        }
    }

    // 绑定百度
    public static void bindBaidu(Context context) {
        // Skips the request once an earlier bind was accepted (a persisted flag) or for any
        // channel other than baidu_tf, so the bind keeps being attempted until the server accepts
        // it.
        if (SpBaiDuTf.isBind() || !mIsBaidu) {
            return;
        }

        HashMap map = new HashMap();
        // Each identifier is optional: reading IMEI or MAC may throw, and a failure or an empty
        // value only leaves that key out of the map instead of stopping the bind.
        try {
            String imei = UuidHelper.getIMIEStatus(context);
            if (!TextUtils.isEmpty(imei)) {
                map.put("imei", imei);
            }
        } catch (Exception e) {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidId = UuidHelper.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            map.put("androidId", androidId);
        }
        // The user agent comes from a newly built WebView. Any exception yields an empty string,
        // and the "ua" key is then omitted.
        String ua = getUserAgent(context);
        if (!TextUtils.isEmpty(ua)) {
            map.put("ua", ua);
        }
        // Unlike the optional identifiers above, oldChannel is always put into the map.
        map.put("oldChannel", ChannelHelper.getOriginChannel(context));
        KLog.e("fuck==bindBdidu" + map.toString());
        // A starting retry of 1 allows exactly one resend: the first request goes out with 1, a
        // failure resends with 0, and a second failure calls with -1, which returns at once, so at
        // most two requests are made.
        reportBindBaidu(URL_BIND_BAIDU, map, 1);
    }


    /**
     * @param retry 重试次数
     */
    private static void reportBindBaidu(String url, HashMap map, int retry) {
        // Each resend lowers the counter by one, so a negative value ends the chain.
        if (retry < 0) {
            return;
        }
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<AppStoreTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        // Resends the same map, which the next call encrypts again.
                        reportBindBaidu(url, map, retry-1);
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> result, int i) {
                        KLog.e("silas==fuck==" + result);
                        // Only code 1 marks the bind as done and code -1 retries; any other code
                        // is neither saved nor retried, so the next bindBaidu call sends it again.
                        if (null != result && result.getResultCode() == 1) {
                            SpBaiDuTf.saveBind();
                        } else if (null != result && result.getResultCode()==-1) {
                            reportBindBaidu(url, map, retry-1);
                        }
                    }
                });
    }

    // 角色类流量上报
    public static void addRewardCpmInfo(RewardInfoBean rewardInfoBean) {
        if (!mIsBaidu) {
            return;
        }
        HashMap map = new HashMap();
        // Values are copied from the bean as they are, with no checks on them; the bean itself
        // must not be null.
        map.put("cpm", rewardInfoBean.getCpm());
        map.put("adn", rewardInfoBean.getAdn());
        map.put("firstOpenApp", rewardInfoBean.getFirstOpenApp());
        map.put("userValue", rewardInfoBean.getUserValue());
        map.put("showId", rewardInfoBean.getShowId());
        map.put("showId2", rewardInfoBean.getShowId2());
        map.put("adnTransId",rewardInfoBean.getAdnTransId());
        map.put("tkTransId", rewardInfoBean.getShowId2());
        map.put("functionId", rewardInfoBean.getFunctionId());
        map.put("appName", rewardInfoBean.getAppName());
        map.put("packageName", rewardInfoBean.getPackageName());
        map.put("corporationName", rewardInfoBean.getCorporationName());
        map.put("toponPosId", rewardInfoBean.getTopOnPosId());
        map.put("adPosId", rewardInfoBean.getAdPosId());
        map.put("csjTransId", rewardInfoBean.getCsjTransId());
        map.put("csjPosId", rewardInfoBean.getCsjPosId());
        // Maps the ad type to the server's numeric string: reward video 1, info flow 2, insert 3,
        // full insert 4, banner 5. Any other type falls back to "1", and a null type leaves the
        // "type" key out entirely.
        if (null != rewardInfoBean.getAdType()){
            String type = "1";
            if (rewardInfoBean.getAdType() == AdType.REWARD_VIDEO) {
                type = "1";
            } else if (rewardInfoBean.getAdType() == AdType.INFO_FLOW) {
                type = "2";
            } else if (rewardInfoBean.getAdType() == AdType.INSERT) {
                type = "3";
            } else if (rewardInfoBean.getAdType() == AdType.FULL_INSERT) {
                type = "4";
            } else if (rewardInfoBean.getAdType() == AdType.BANNER) {
                type = "5";
            }
            map.put("type", type);
        }
        map.put("userType", rewardInfoBean.getUserType());
        KLog.e("silas==fuck==" + map.toString());
        // Uses the same retry budget as the bind, so at most two requests are made.
        reportRewardCpmInfo(map, 1);
    }

    // 角色流量上报接口
    private static void reportRewardCpmInfo(HashMap map, int retry) {
        if (retry < 0 ) {
            return;
        }
        OkHttpUtils
                .postString()
                .url(URL_SAVE_REWARD_CPM)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        reportRewardCpmInfo(map, retry-1);
                    }

                    @Override
                    public void onResponse(Result result, int i) {
                        KLog.e("silas==fuck==" + result);
                        // Only code -1 triggers a resend. Nothing is persisted on success, so each
                        // call reports a separate event.
                        if (null != result && result.getResultCode() == -1) {
                            reportRewardCpmInfo(map, retry-1);
                        }
                    }
                });
    }

    // 非角色类流量上报
    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsBaidu) {
            return;
        }
        HashMap map = new HashMap();
        map.put("cpm", cpm);
        // This mapping extends the one for reward traffic with normal insert as 6 and splash as 7;
        // unknown types still default to "1".
        if (null != adType){
            String type = "1";
            if (adType == AdType.REWARD_VIDEO) {
                type = "1";
            } else if (adType == AdType.INFO_FLOW) {
                type = "2";
            } else if (adType == AdType.INSERT) {
                type = "3";
            } else if (adType == AdType.FULL_INSERT) {
                type = "4";
            } else if (adType == AdType.BANNER) {
                type = "5";
            } else if (adType ==  AdType.NORMAL_INSERT) {
                type = "6";
            } else if (adType ==  AdType.SPLASH) {
                type = "7";
            }
            map.put("type", type);
        }
        KLog.e("silas==fuck==" + map.toString());
        reportOtherCpmInfo(map, 1);
    }

    // 非角色流量上报接口
    private static void reportOtherCpmInfo(HashMap map, int retry) {
        if (retry < 0) {
            return;
        }
        OkHttpUtils
                .postString()
                .url(URL_SAVE_OTHER_CPM)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("silas==fuck==" + e.getMessage());
                        reportOtherCpmInfo(map, retry-1);
                    }

                    @Override
                    public void onResponse(Result result, int i) {
                        KLog.e("silas==fuck==" + result);
                        // Besides code -1, a reply whose message equals "请勿重复请求" also leads to a
                        // resend. The resend is delayed by 1000 ms through a Handler, which is
                        // tied to the Looper of the thread running this callback.
                        if (null != result && (result.getResultCode() == -1||TextUtils.equals(result.getResultMsg(),"请勿重复请求"))) {
                            new Handler().postDelayed(() -> reportOtherCpmInfo(map, retry-1),1000);
                        }
                    }
                });
    }

    /**
     * Sends an empty JSON object without encryption and marks retention as reported only on code
     * 1. Errors and other codes are not retried here, so a later call tries again.
     */
    public static void reportRetainedNextDay() {
        if (SpBaiDuTf.getReportRetainNextDayBaiDu() || !mIsBaidu) {
            return;
        }

        OkHttpUtils
                .postString()
                .url(URL_BAIDU_RETENTION)
                .addHeader("token", mToken)
                .content(new Gson().toJson(new HashMap()))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("silas==fuck==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result result, int i) {
                        KLog.e("silas==fuck==" + result);
                        if (null != result && result.getResultCode() == 1) {
                            SpBaiDuTf.saveReportRetainNextDay();
                        }
                    }
                });

    }

    /**
     * Builds a WebView only to read its default user agent; any exception returns "", and callers
     * then skip the field.
     */
    private static String getUserAgent(Context context) {
        String ua = "";
        try {
            WebView webView = new WebView(context);
            ua = webView.getSettings().getUserAgentString();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ua;
    }

    /**
     * Only requests built after this call carry the new token.
     */
    public static void updateToken(String token) {
        mToken = token;
    }

}
