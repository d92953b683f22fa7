/*
 * Turns ad adapter objects and ad activities into AdInfo records by picking a per-network handler
 * from a fixed array. The getters first sort an adapter by its mediation base type (reward,
 * interstitial, splash), then by its concrete network class, and pass it to the interstitial,
 * splash or reward method of one handler. perform does the same for an Activity that has just
 * opened. The positions in adHandlers are hard-coded throughout, so reordering or inserting
 * entries changes which handler serves each network.
 */
package app.ad.handler;

import adapter.AnythinkAdAdapter;
import adapter.CsjRule;
import adapter.FeedAdAdapter;
import adapter.IqiyiAdAdapter;
import adapter.JsonRule;
import adapter.KsAdAdapter;
import adapter.ProdRule;
import adapter.ShengRule;
import adapter.SigmobAdAdapter;
import app.util.ReflectUtil;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.basead.ui.ATPortraitActivity;
import com.anythink.basead.ui.ATPortraitTranslucentActivity;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.network.adx.AdxATInterstitialAdapter;
import com.anythink.network.adx.AdxATRewardedVideoAdapter;
import com.anythink.network.adx.AdxATSplashAdapter;
import com.anythink.network.baidu.BaiduATInterstitialAdapter;
import com.anythink.network.baidu.BaiduATRewardedVideoAdapter;
import com.anythink.network.gdt.GDTATInterstitialAdapter;
import com.anythink.network.gdt.GDTATRewardedVideoAdapter;
import com.anythink.network.ks.KSATInterstitialAdapter;
import com.anythink.network.ks.KSATRewardedVideoAdapter;
import com.anythink.network.ks.KSATSplashAdapter;
import com.anythink.network.sigmob.SigmobATInterstitialAdapter;
import com.anythink.network.sigmob.SigmobATRewardedVideoAdapter;
import com.anythink.network.sigmob.SigmobATSplashAdapter;
import com.anythink.network.toutiao.TTATInterstitialAdapter;
import com.anythink.network.toutiao.TTATRewardedVideoAdapter;
import com.anythink.network.toutiao.TTATSplashAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.baidu.mobads.sdk.api.MobRewardVideoActivity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.kwad.sdk.api.proxy.BaseProxyActivity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.sigmob.sdk.base.common.PortraitAdActivity;
import com.sw.advertisement.aqy.cp_reward.AiQiYiCpRewardAdapter;
import com.sw.advertisement.aqy.reward.AiQiYiRewardAdapter;
import com.sw.advertisement.aqy.splash.AiQiYiSplashAdapter;
import com.sw.advertisement.kp.SwKpAdapter;
import com.sw.gather.model.AdInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class AdHandlerRegistry {
    /**
     * Index order matters: every branch below names a handler by position, e.g. GDT adapters use
     * index 0, Kuaishou 1, Toutiao 2, Mobrain/Gromore 3, Baidu 4, Sigmob 5, Adx 6, the sw adapters
     * 7 and AiQiYi 8.
     */
    public static final AdTypeHandler[] adHandlers = {
            new JsonRule(),
            new KsAdAdapter(),
            new CsjRule(),
            new FeedAdAdapter(),
            new ProdRule(),
            new SigmobAdAdapter(),
            new ShengRule(),
            new AnythinkAdAdapter(),
            new IqiyiAdAdapter()
    };

    /**
     * 获取广告信息
     *
     * @param obj 广告适配器
     * @param mod 3插屏 4开屏
     * @return AdInfo
     */
    public static AdInfo getAdInfoByType(Object obj, int mod) throws IllegalAccessException, NoSuchFieldException, JSONException {
        // The reward-video base type is tested first and mod only matters in this branch;
        // interstitial and splash adapters ignore mod.
        if (obj instanceof CustomRewardVideoAdapter) {
            if (mod == 3) {
                // For mod 3 the reward adapter is not inspected itself: the object ReflectUtil
                // resolves from the path serverExtraInfo, h is treated as the interstitial
                // adapter.
                Object adapter = ReflectUtil.getFieldByPath(obj, new String[]{"serverExtraInfo", "h"}, 0);
                return getInterstitialAdInfo(adapter);

            } else if (mod == 4) {
                // Same lookup as for mod 3, but the resolved object is read as a splash adapter.
                Object adapter = ReflectUtil.getFieldByPath(obj, new String[]{"serverExtraInfo", "h"}, 0);
                return getSplashAdInfo(adapter);
            } else {
                // Any mod other than 3 or 4, for example 0 or 1, treats the object as a plain
                // reward adapter.
                return getRewardAdInfo(obj);
            }
        } else if (obj instanceof CustomInterstitialAdapter) {
            return getInterstitialAdInfo(obj);
        } else if (obj instanceof CustomSplashAdapter) {
            return getSplashAdInfo(obj);
        }

        // Null for objects of none of the three mediation base types, including null itself.
        return null;
    }


    //获取插屏广告信息
    public static AdInfo getInterstitialAdInfo(Object iAdapter) throws JSONException {
        // First match wins; an adapter of no listed class yields null.
        if (iAdapter instanceof KSATInterstitialAdapter) {
            return adHandlers[1].getInterstitialInfo(iAdapter);
        } else if (iAdapter instanceof BaiduATInterstitialAdapter) {
            return adHandlers[4].getInterstitialInfo(iAdapter);
        } else if (iAdapter instanceof GDTATInterstitialAdapter) {
            return adHandlers[0].getInterstitialInfo(iAdapter);
        } else if (iAdapter instanceof AdxATInterstitialAdapter) {
            return adHandlers[6].getInterstitialInfo(iAdapter);
        } else if (TextUtils.equals(iAdapter.getClass().getName(), "com.anythink.network.mobrain.MobrainATInterstitialAdapter")) {
            return adHandlers[3].getInterstitialInfo(iAdapter);
        } else if (TextUtils.equals(iAdapter.getClass().getName(), "com.alex.AlexGromoreInterstitialAdapter")) {
            return adHandlers[3].getInterstitialInfo(iAdapter);
        } else if (iAdapter instanceof SigmobATInterstitialAdapter) {
            return adHandlers[5].getInterstitialInfo(iAdapter);
        } else if (iAdapter instanceof TTATInterstitialAdapter) {
            return adHandlers[2].getInterstitialInfo(iAdapter);
        } else if (iAdapter instanceof com.sw.advertisement.aqy.cp.AiQiYiCpAdapter) {
            // A null argument gets through every instanceof check, but the class-name checks above
            // call getClass on it first and throw NullPointerException.
            return adHandlers[8].getInterstitialInfo(iAdapter);
        }

        return null;
    }

    //获取激励广告信息
    public static AdInfo getRewardAdInfo(Object rvAdapter) throws IllegalAccessException, NoSuchFieldException, JSONException {
        // Branch order decides the handler when a class would satisfy more than one check.
        if (rvAdapter instanceof KSATRewardedVideoAdapter) {
            return adHandlers[1].getRewardInfo(rvAdapter);
        } else if (rvAdapter instanceof GDTATRewardedVideoAdapter) {
            return adHandlers[0].getRewardInfo(rvAdapter);
        } else if (rvAdapter instanceof TTATRewardedVideoAdapter) {
            return adHandlers[2].getRewardInfo(rvAdapter);
        } else if (TextUtils.equals(rvAdapter.getClass().getName(), "com.anythink.network.mobrain.MobrainATRewardedVideoAdapter")) {
            return adHandlers[3].getRewardInfo(rvAdapter);
        } else if (rvAdapter instanceof AdxATRewardedVideoAdapter) {
            return adHandlers[6].getRewardInfo(rvAdapter);
        } else if (rvAdapter instanceof BaiduATRewardedVideoAdapter) {
            return adHandlers[4].getRewardInfo(rvAdapter);
        } else if (rvAdapter instanceof SigmobATRewardedVideoAdapter) {
            return adHandlers[5].getRewardInfo(rvAdapter);
        } else if (rvAdapter instanceof SwKpAdapter) {
            // The sw adapters are routed by their own kind rather than by the reward entry: the kp
            // adapter uses the splash getter and the cp and qp adapters the interstitial getter,
            // all on handler 7.
            return adHandlers[7].getSplashInfo(rvAdapter);
        } else if (rvAdapter instanceof com.sw.advertisement.cp.SwCpAdapter) {
            return adHandlers[7].getInterstitialInfo(rvAdapter);
        } else if (rvAdapter instanceof com.sw.advertisement.cp.SwQpAdapter) {
            return adHandlers[7].getInterstitialInfo(rvAdapter);
        } else if (rvAdapter instanceof AiQiYiRewardAdapter) {
            return adHandlers[8].getRewardInfo(rvAdapter);
        } else if (rvAdapter instanceof AiQiYiCpRewardAdapter) {
            // The AiQiYi cp reward adapter likewise uses the interstitial getter of handler 8, not
            // getRewardInfo.
            return adHandlers[8].getInterstitialInfo(rvAdapter);
        }
        // Null when no listed reward-side class matches.
        return null;
    }

    //获取Splash广告信息
    public static AdInfo getSplashAdInfo(Object sAdapter) throws JSONException {
        // Only splash adapters of the listed networks resolve; others, such as the sw kp adapter,
        // give null here.
        if (sAdapter instanceof com.anythink.network.baidu.BaiduATSplashAdapter) {
            return adHandlers[4].getSplashInfo(sAdapter);
        } else if (sAdapter instanceof com.anythink.network.gdt.GDTATSplashAdapter) {
            return adHandlers[0].getSplashInfo(sAdapter);
        } else if (sAdapter instanceof KSATSplashAdapter) {
            return adHandlers[1].getSplashInfo(sAdapter);
        } else if (sAdapter instanceof AdxATSplashAdapter) {
            return adHandlers[6].getSplashInfo(sAdapter);
        } else if (TextUtils.equals(sAdapter.getClass().getName(), "com.anythink.network.mobrain.MobrainATSplashAdapter")) {
            return adHandlers[3].getSplashInfo(sAdapter);
        } else if (sAdapter instanceof SigmobATSplashAdapter) {
            return adHandlers[5].getSplashInfo(sAdapter);
        } else if (sAdapter instanceof TTATSplashAdapter) {
            return adHandlers[2].getSplashInfo(sAdapter);
        } else if (sAdapter instanceof AiQiYiSplashAdapter) {
            return adHandlers[8].getSplashInfo(sAdapter);
        }

        return null;
    }


    //广告播放页ACTIVITY回调
    public static void perform(Activity activity) {
        // A Kuaishou proxy activity counts only if it is also the reward-video or feed-download
        // activity; other BaseProxyActivity subclasses fall through.
        if (activity instanceof BaseProxyActivity && (activity instanceof KsRewardVideoActivity || activity instanceof FeedDownloadActivity)) {
            adHandlers[1].openReward(activity);
        } else if (activity instanceof com.qq.e.ads.PortraitADActivity) {
            adHandlers[0].openReward(activity);
        } else if (activity instanceof Stub_Standard_Portrait_Activity || activity instanceof Stub_Standard_Activity) {
            adHandlers[3].openReward(activity);
        } else if (activity instanceof MobRewardVideoActivity) {
            //百度激励入口
            adHandlers[4].openReward(activity);
        } else if (activity instanceof ATPortraitTranslucentActivity) {
            // Tested before ATPortraitActivity, so if a translucent activity also matches that
            // later check it still goes to openSplash, not openReward.
            adHandlers[6].openSplash(activity);
        } else if (activity instanceof ATPortraitActivity) {
            adHandlers[6].openReward(activity);
        } else if (activity instanceof PortraitAdActivity) {
            adHandlers[5].openReward(activity);
        } else if ("com.sw.advertisement.kp.RewardSplashActivity".equals(activity.getClass().getName())) {
            // The sw and iQiyi activities are matched by exact class name; the sw one triggers
            // openInterstitial on handler 7.
            adHandlers[7].openInterstitial(activity);
        } else if ("com.mcto.sspsdk.ssp.activity.QyTrueViewActivity".equals(activity.getClass().getName())) {
            // An activity matching nothing gets no call.
            adHandlers[8].openReward(activity);
        }

    }


    /**
     * Like getAdInfoByType but with no mod redirection: a reward-video adapter is always read as a
     * reward adapter.
     */
    public static AdInfo getAdInfo(Object obj) throws IllegalAccessException, NoSuchFieldException, JSONException {
        if (obj instanceof CustomRewardVideoAdapter) {
            return getRewardAdInfo(obj);
        } else if (obj instanceof CustomInterstitialAdapter) {
            return getInterstitialAdInfo(obj);
        } else if (obj instanceof CustomSplashAdapter) {
            return getSplashAdInfo(obj);
        }
        return null;
    }

    public static ConcurrentHashMap<String, List> getCacheMap() throws IllegalAccessException, NoSuchFieldException {
        // Reads static field a of a_2; Field.get ignores its argument for a static field, so
        // passing the Class object has no effect.
        Field field = com.anythink.core.common.a_2.class.getDeclaredField("a");
        field.setAccessible(true);
        // If that static field holds null, the getClass call on the next line throws
        // NullPointerException.
        com.anythink.core.common.a_2 instance = (com.anythink.core.common.a_2) field.get(com.anythink.core.common.a_2.class);
        // Field c is looked up on the runtime class of the instance, so it must be declared on
        // that class itself, not inherited.
        Field biddingResultCacheMapField = instance.getClass().getDeclaredField("c");
        biddingResultCacheMapField.setAccessible(true);
        // The cast is unchecked, and Field.get returns the field's own map, so changes made by the
        // caller are seen by the code that holds it.
        return (ConcurrentHashMap<String, List>) biddingResultCacheMapField.get(instance);
    }


}
