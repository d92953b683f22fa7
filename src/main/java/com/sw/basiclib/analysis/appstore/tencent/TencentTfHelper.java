/*
 * Sends ad CPM data to two backend endpoints, but only when the app's channel is "qq". `init` sets
 * the shared channel flag, and every public report method returns at once until it is true. Each
 * report builds a map, RSA-encrypts it, serializes it as JSON, and posts it with the stored token
 * header. A failed post is resent at most once.
 */
package com.sw.basiclib.analysis.appstore.tencent;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

public class TencentTfHelper {

    /**
     * Each URL is built from `BaseHttpConfig.MINI_APP_URL` when the class loads.
     */
    private static String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdCpmTencentNew";
    private static String URL_SAVE_OTHER_CPM = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmTencentNew";

    private static String mToken = "";
    /**
     * The flag stays false until `init` is called on the "qq" channel, so calls made earlier are
     * dropped.
     */
    private static boolean mIsTencent = false;


    /**
     * Unlike the sigmob version, this `init` takes no app id and makes no IP lookup, so it does no
     * network work.
     */
    public static void init(){
        if(TextUtils.equals("qq", ChannelHelper.getChannel())){
            mIsTencent = true;
        }else{
            mIsTencent = false;
        }
    }


    /**
     * 添加当前cpm信息
     */
    public static void addRewardCpmInfo(RewardInfoBean rewardInfoBean) {
        if(!mIsTencent){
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
        // `REWARD_VIDEO` through `BANNER` map to "1"–"5". Any other non-null type falls back to
        // "1", and a null type omits the "type" key.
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
        // Starting at 1 means a first send, one resend at 0, and a stop at -1.
        reportRewardCpmInfo(map, 1);
    }

    /**
     * Transport errors and result code -1 both resend at once with the same map; any other
     * response ends the report.
     */
    private static void reportRewardCpmInfo(HashMap map, int retryCount){
        if(retryCount < 0){
            return;
        }
        // The whole map is RSA-encrypted before Gson serializes it, and this repeats on every
        // attempt.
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
                    reportRewardCpmInfo(map, retryCount - 1);
                }

                @Override
                public void onResponse(Result response, int id) {
                    KLog.e("silas==fuck==" + response);
                    if(response != null){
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
        if(!mIsTencent){
            return;
        }
        HashMap map = new HashMap();
        map.put("cpm", cpm);
        // This mapping extends the reward codes with `NORMAL_INSERT` as "6" and `SPLASH` as "7".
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
        reportOtherCpmInfo(map, 1);
    }

    /**
     * Transport errors resend at once. A server rejection resends after a delay, within the same
     * limit of two sends.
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
                        // On code -1 or this exact duplicate-request message, the resend runs 1000
                        // ms later on the calling thread's looper.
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
     * 更新token
     */
    public static void updateToken(String token){
        // The new token applies to CPM posts built after this point, including pending retries,
        // because they read `mToken` again.
        mToken = token;
    }
}
