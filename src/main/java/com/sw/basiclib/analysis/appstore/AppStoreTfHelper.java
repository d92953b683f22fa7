/*
 * Fans each report out to the channel helpers in a fixed order and adds nothing of its own.
 * ActiveTfHelper takes part only in init and bind. Baidu and Tencent are initialised without the
 * app id. Sigmob receives both the per-channel record and a separate eCPM report, for reward ads
 * and other ads alike.
 */
package com.sw.basiclib.analysis.appstore;

import android.content.Context;

import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.active.ActiveTfHelper;
import com.sw.basiclib.analysis.appstore.aqy.AQYTfHelper;
import com.sw.basiclib.analysis.appstore.baidu.BaiduTfHelper;
import com.sw.basiclib.analysis.appstore.sigmob.SigmobTfHelper;
import com.sw.basiclib.analysis.appstore.tencent.TencentTfHelper;
import com.sw.basiclib.entity.RewardInfoBean;

/**
 * One entry for the traffic-source ("tf") reports: passes each call to the activation helper and
 * the per-channel helpers (AQY, Baidu, Sigmob, Tencent), each of which reports only on its channel.
 */
public class AppStoreTfHelper {

    public static void init(String appId) {
        ActiveTfHelper.init(appId);
        AQYTfHelper.init(appId);
        BaiduTfHelper.init();
        SigmobTfHelper.init(appId);
        TencentTfHelper.init();
    }

    /**
     * ActiveTfHelper receives no token from here.
     */
    public static void updateToken(String token) {
        AQYTfHelper.updateToken(token);
        BaiduTfHelper.updateToken(token);
        SigmobTfHelper.updateToken(token);
        TencentTfHelper.updateToken(token);
    }

    /** Activation and channel binding, each sent until the backend accepts it. */
    public static void bind(Context context) {
        ActiveTfHelper.bind(context);
        AQYTfHelper.bind(context);
        BaiduTfHelper.bindBaidu(context);
    }

    /**
     * Only Baidu and Sigmob take part in next-day retention, and only Sigmob is given the context.
     */
    public static void reportRetainedNextDay(Context context) {
        BaiduTfHelper.reportRetainedNextDay();
        SigmobTfHelper.reportRetainedNextDay(context);
    }

    public static void addRewardCpmInfo(Context context, RewardInfoBean bean) {
        AQYTfHelper.addRewardCpmInfo(bean);
        BaiduTfHelper.addRewardCpmInfo(bean);
        SigmobTfHelper.addRewardCpmInfo(bean);
        TencentTfHelper.addRewardCpmInfo(bean);
        // Sigmob's eCPM report runs after all four helpers have recorded the bean, using the
        // bean's cpm and showId.
        SigmobTfHelper.reportEcpm(context, bean.getCpm(), bean.getShowId());
    }

    /**
     * Other ad types pass the cpm as text together with their AdType instead of a bean, in the
     * same helper order.
     */
    public static void addOtherCpmInfo(Context context, String cpm, String showId, AdType adType) {
        AQYTfHelper.addOtherCpmInfo(cpm, adType);
        BaiduTfHelper.addOtherCpmInfo(cpm, adType);
        SigmobTfHelper.addOtherCpmInfo(cpm, adType);
        TencentTfHelper.addOtherCpmInfo(cpm, adType);
        SigmobTfHelper.reportOtherEcpm(context, cpm, showId, adType);
    }
}
