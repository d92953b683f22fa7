/*
 * Reports an ad's eCPM, with an optional type code, to the mini-app backend. The map is wrapped by
 * SwRsaUtil and sent with the token as a header. Nothing goes out until updateToken has supplied a
 * non-empty token. A transport error, or a reply whose resultCode is -1, resends the same map
 * while the retry budget lasts.
 */
package com.sw.basiclib.analysis.other_cpm_report;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/** Posts the eCPM of non-reward ads (interstitial, feed, banner, splash) to saveAdOtherCpmNew; needs a token. */
public class OtherCpmReportHelper {
    private static final String URL = BaseHttpConfig.MINI_APP_URL + "app/saveAdOtherCpmNew";
    /**
     * The header read at each send, so a token updated between a first try and its retry is the
     * one used.
     */
    private static String mToken = "";

    public static void updateToken(String token) {
        mToken = token;
    }

    public static void addCpmInfo(String cpm, AdType adType) {
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("cpm", cpm);
        // A null adType leaves "type" out of the map; only "cpm" is sent.
        if (adType != null) {
            map.put("type", String.valueOf(typeCode(adType)));
        }
        report(map, 1);
    }

    /** REWARD_VIDEO 1, INFO_FLOW 2, INSERT 3, FULL_INSERT 4, BANNER 5, NORMAL_INSERT 6, SPLASH 7. */
    private static int typeCode(AdType adType) {
        // The codes follow AdType's declaration order, so inserting or moving a constant there
        // shifts every code after it.
        return adType.ordinal() + 1;
    }

    /**
     * retry counts the resends still allowed. addCpmInfo passes 1, so the map goes out at most
     * twice: retry 1 sends, a failure calls with 0, which sends again, and a second failure calls
     * with -1, which returns here.
     */
    private static void report(HashMap<String, Object> map, int retry) {
        if (retry < 0) {
            return;
        }
        OkHttpUtils.postString().url(URL).content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("otherCpm==" + e.getMessage());
                        report(map, retry - 1);
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // Only resultCode -1 triggers a resend; a null reply or any other code
                        // ends the attempt silently.
                        if (response != null && response.getResultCode() == -1) {
                            report(map, retry - 1);
                        }
                    }
                });
    }
}
