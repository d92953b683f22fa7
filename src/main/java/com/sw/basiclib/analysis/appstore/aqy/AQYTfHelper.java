/*
 * Sends activation and ad-revenue reports only for installs whose channel is exactly "aqy". init
 * records the app id and that channel check, and bind, addRewardCpmInfo and addOtherCpmInfo each
 * return at once when the check failed. bind fetches the client IP, then posts encrypted device
 * identifiers and persists success in SpAqyTf. The two CPM methods turn ad data into maps with a
 * numeric type code and post them with the token from updateToken as a header, each allowing one
 * retry.
 */
package com.sw.basiclib.analysis.appstore.aqy;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.appstore.AppStoreTfBean;
import com.sw.basiclib.entity.NetIpBean;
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
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 爱奇艺
 */

public class AQYTfHelper {
    /**
     * URLs are fixed at class load; the bind URL is the same endpoint ActiveTfHelper posts to.
     */
    private static String URL_CLIENT_IP = BaseHttpConfig.MINI_APP_URL + "config/getIP";
    private static String URL_BIND = BaseHttpConfig.MINI_APP_URL + "videoNew/openScreenActivation";
    private static String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmAqyNew";
    private static String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmAqyNew";
    /**
     * Sent as the token header on both CPM posts; holds whatever updateToken last stored.
     */
    private static String mToken = "";
    private static String mAppId = "";
    /**
     * Set only by init, so before init bind and both CPM methods do nothing.
     */
    private static boolean mIsAqy = false;

    public static void init(String appId) {
        mAppId = appId;
        String channel = ChannelHelper.getChannel();
        // TextUtils.equals is null-safe, so a null channel just leaves the flag false.
        if (TextUtils.equals("aqy", channel)) {
            mIsAqy = true;
        } else {
            mIsAqy = false;
        }
    }


    public static void bind(Context context) {
        // The persisted flag is checked before the channel flag; either one stops the flow.
        if (SpAqyTf.isBind()) {
            return;
        }
        if (!mIsAqy) {
            return;
        }
        getClientIp(new ClassCallBack<Result<NetIpBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed or empty IP lookup still reports, with an empty IP string.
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
     * errCount counts retries left; starting at 1, a network error or code -1 triggers one more
     * post, and the follow-up call with -1 returns without sending. Unlike ActiveTfHelper, no
     * sub-channel is sent.
     */
    private static void reportBind(Context context, String ip, int errCount) {
        if (errCount < 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", ChannelHelper.getChannel());
        map.put("appId", mAppId);
        map.put("ua", getUserAgent(context));
        map.put("ip", ip);
        // Identifier reads that throw or return empty leave their key out of the payload.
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
                        KLog.e("report==fuck==" + e.getMessage());
                        reportBind(context, ip, errCount - 1);
                    }

                    @Override
                    public void onResponse(Result<AppStoreTfBean> response, int id) {
                        KLog.e("report==fuck==" + response);
                        // Code 1 persists the bind and code -1 retries; any other outcome,
                        // including a null response, leaves the flag unset so a later bind tries
                        // again.
                        if (response != null && response.getResultCode() == 1) {
                            SpAqyTf.saveBind();
                        } else if (response != null && response.getResultCode() == -1) {
                            reportBind(context, ip, errCount - 1);
                        }

                    }
                });
    }


    /**
     * Copies the reward fields into an Object map and posts it; rewardInfoBean must be non-null
     * because its getters are called unguarded.
     */
    public static void addRewardCpmInfo(RewardInfoBean rewardInfoBean) {
        if (!mIsAqy) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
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

        // Type codes: reward video 1, info flow 2, insert 3, full insert 4, banner 5; any other
        // AdType, such as SPLASH, falls back to 1. A null AdType sends no type key.
        if (rewardInfoBean.getAdType() != null) {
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
        KLog.e("report==fuck==" + map.toString());
        // Starts with one retry allowed.
        reportRewardCpmInfo(map, 1);
    }

    /**
     * 上报激励广告cpm信息，失败时重试
     */
    private static void reportRewardCpmInfo(HashMap map, int errCount) {
        if (errCount < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(URL_SAVE_REWARD_CPM)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("report==fuck==" + e.getMessage());
                        reportRewardCpmInfo(map, errCount - 1);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        KLog.e("report==fuck==" + response);
                        if (response != null && response.getResultCode() == -1) {
                            reportRewardCpmInfo(map, errCount - 1);
                        }
                    }
                });
    }


    /**
     * This table also maps NORMAL_INSERT to 6 and SPLASH to 7, e.g. SPLASH with cpm "12.5" yields
     * {cpm=12.5, type=7}; a null adType omits type.
     */
    public static void addOtherCpmInfo(String cpm, AdType adType) {
        if (!mIsAqy) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cpm", cpm);
        if (adType != null) {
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
            } else if (adType == AdType.NORMAL_INSERT) {
                type = "6";
            } else if (adType == AdType.SPLASH) {
                type = "7";
            }
            map.put("type", type);
        }
        KLog.e("report==fuck==" + map.toString());
        reportOtherCpmInfo(map, 1);
    }

    /**
     * 上报其他广告cpm信息，失败时重试
     */
    private static void reportOtherCpmInfo(HashMap map, int errCount) {
        if (errCount < 0) {
            return;
        }
        OkHttpUtils.postString()
                .url(URL_SAVE_OTHER_CPM)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("report==fuck==" + e.getMessage());
                        reportOtherCpmInfo(map, errCount - 1);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        KLog.e("report==fuck==" + response);
                        // Retries on code -1 or when resultMsg equals the server's
                        // duplicate-request text; new Handler() binds to the looper of the thread
                        // running this callback, and a retry scheduled from the attempt made with
                        // errCount 0 passes -1 and sends nothing.
                        if (response != null && (response.getResultCode() == -1 || TextUtils.equals(response.getResultMsg(), "请勿重复请求"))) {
                            // 服务端限制请求次数 所以在这里做个延迟
                            new Handler().postDelayed(() -> reportOtherCpmInfo(map, errCount - 1), 1000);

                        }
                    }
                });
    }


    /**
     * Affects only CPM posts built after this call, since the header is added while a request is
     * built.
     */
    public static void updateToken(String token) {
        mToken = token;
    }

    /**
     * 从服务器获取客户端ip
     */
    private static void getClientIp(final ClassCallBack<Result<NetIpBean>> callBack) {
        // Parameterless GET; the callback receives the parsed IP wrapper.
        GetBuilder builder = OkHttpUtils.get().url(URL_CLIENT_IP);
        HashMap<String, String> param = new HashMap<>();
        builder.params(param);
        builder.build().execute(callBack);
    }


    /**
     * A throwaway WebView supplies the user agent; any exception leaves it empty.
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
