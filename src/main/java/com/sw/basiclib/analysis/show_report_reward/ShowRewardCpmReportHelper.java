/*
 * Deprecated variant of the CPM report that posts impression records to the save-show-CPM
 * endpoint. It sends a smaller field set: there are no second show id, transaction ids or CSJ
 * fields. The order of calls is the same as in the other helper. A token set through updateToken
 * must exist before addRewardCpmInfo sends anything, and report allows one resend after a
 * transport error or result code -1.
 */
package com.sw.basiclib.analysis.show_report_reward;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.advertisement.base.AdType;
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

@Deprecated
public class ShowRewardCpmReportHelper {

    private static String mToken = "";

    private static String URL = BaseHttpConfig.MINI_APP_URL + "app/saveAdShowCpm";

    /*************** 广告日志 开始 **************/
    public static void addRewardCpmInfo(RewardInfoBean bean) {
        // Records arriving before a token is set are discarded, not stored for later.
        if (TextUtils.isEmpty(mToken)) {
            return;
        }
        HashMap map = new HashMap<>();
        map.put("cpm", bean.getCpm());
        map.put("adn", bean.getAdn());
        map.put("firstOpenApp", bean.getFirstOpenApp());
        map.put("userValue", bean.getUserValue());

        // A null ad type omits the type key. Reward video and any unlisted type give "1", info
        // flow "2", insert "3", full insert "4" and banner "5".
        if (bean.getAdType() != null) {
            String type = "1";
            if (bean.getAdType() != AdType.REWARD_VIDEO) {
                if (bean.getAdType() == AdType.INFO_FLOW) {
                    type = "2";
                } else if (bean.getAdType() == AdType.INSERT) {
                    type = "3";
                } else if (bean.getAdType() == AdType.FULL_INSERT) {
                    type = "4";
                } else if (bean.getAdType() == AdType.BANNER) {
                    type = "5";
                }
            }
            map.put("type", type);
        }
        map.put("userType", bean.getUserType());
        map.put("showId", bean.getShowId());
        map.put("functionId", bean.getFunctionId());
        map.put("appName", bean.getAppName());
        map.put("packageName", bean.getPackageName());
        map.put("corporationName", bean.getCorporationName());
        map.put("toponPosId", bean.getTopOnPosId());
        map.put("adPosId", bean.getAdPosId());

        KLog.e("alex==fuck==" + map.toString());
        // A budget of 1 permits the first post plus a single resend.
        report(map,1);
    }
    public static void updateToken(String token) {
        mToken = token;
    }
    private static void report(final HashMap map,final int retry) {
        // A negative budget means both attempts are used up, so the record is abandoned.
        if (retry<0){
            return;
        }
        // The token header takes whatever value mToken holds when each attempt starts.
        OkHttpUtils.postString().url(URL).content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        KLog.e("alex==fuck==" + e.getMessage());
                        report(map,retry-1);
                    }

                    @Override
                    public void onResponse(Result response, int i) {
                        KLog.e("alex==fuck==" + response);
                        // Only code -1 retries. A null response counts as finished.
                        if (response!=null&&response.getResultCode() == -1){
                            report(map,retry-1);
                        }
                    }
                });

    }

}
