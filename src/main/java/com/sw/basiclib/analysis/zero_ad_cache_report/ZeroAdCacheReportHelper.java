/*
 * Copies nine fields of a RewardInfoBean into a map, wraps it with SwRsaUtil and posts it with the
 * token header to the mini-app backend. Nothing is sent before updateToken has given a non-empty
 * token. Replies and errors are only written to the log, and, unlike OtherCpmReportHelper, no
 * resend is made.
 */
package com.sw.basiclib.analysis.zero_ad_cache_report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * For a user who has watched no ad yet: reports the best cached rewarded ad (its eCPM and
 * source) to saveZeroAdCache; needs a token, sent once.
 */
public class ZeroAdCacheReportHelper {
    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/saveZeroAdCache";
    /**
     * Shared by every report; the empty initial value keeps addRewardCpmInfo silent until a token
     * arrives.
     */
    private static String mToken = "";

    public static void updateToken(String token) {
        mToken = token;
    }

    /**
     * bean must be non-null, since its getters are called without a check once a token is set.
     */
    public static void addRewardCpmInfo(RewardInfoBean bean) {
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("cpm", bean.getCpm());
        map.put("adn", bean.getAdn());
        map.put("userType", bean.getUserType());
        map.put("showId", bean.getShowId());
        map.put("toponPosId", bean.getTopOnPosId());
        map.put("adPosId", bean.getAdPosId());
        map.put("appName", bean.getAppName());
        map.put("packageName", bean.getPackageName());
        map.put("corporationName", bean.getCorporationName());
        // The map is encrypted into a single "data" entry before Gson turns it into the request
        // body.
        OkHttpUtils.postString().url(URL).content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("zeroAdCache==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        KLog.e("zeroAdCache==" + response);
                    }
                });
    }
}
