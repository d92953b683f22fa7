/*
 * Shows TopOn rewarded videos, interstitials and splash ads from one shared instance. Reward and
 * interstitial calls first check TopOnHelper for an auto-loaded ad on the placement and show it
 * straight from the SDK's cache. Otherwise they build a fresh ad whose listener from this package
 * receives the SDK events; for rewards, the show happens in the loaded callback. Splash ads load
 * into the given container and forward show, dismiss and no-fill to the caller's
 * SplashAdCallBackImpls. Reward ads built here carry a localExtra map with the user's id and
 * custom data.
 */
package com.sw.advertisement.topon;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.sw.advertisement.topon.listener.AutoInterstitialListener;
import com.sw.advertisement.topon.listener.AutoRewardListener;
import com.sw.advertisement.topon.listener.InterstitialListener;
import com.sw.advertisement.topon.listener.RewardListener;
import com.sw.advertisement.topon.utils.UserDataUtil;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.utils.UserTypeHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays TopOn ads: builds the ad objects with the listeners of this package (which turn SDK
 * events into RewardVideoAdCallBack calls) and a loading dialog shown until the ad starts.
 * Reward videos come from the auto-loaded cache when it has one, else they are loaded and shown.
 */
public class TopOnPlug {
    /**
     * Created when the class loads, so getInstance never returns null and all callers share one
     * object.
     */
    private static final TopOnPlug instance = new TopOnPlug();

    public static TopOnPlug getInstance() {
        return instance;
    }

    /** Starts auto-loading reward videos on these placements, tagged with the user's data. */
    public void initAutoAd(Context context, String[] posIds) {
        for (String posId : posIds) {
            // Set for each placement before init is called, so the extra is in place when
            // auto-loading starts. Each placement gets its own map from a separate localExtra
            // call, and so its own trans id.
            ATRewardVideoAutoAd.setLocalExtra(posId, localExtra(context));
        }
        ATRewardVideoAutoAd.init(context, posIds);
    }

    public void loadRewardVideoAd(Context context, String posId) {
        // Only preloads: no listener is attached and nothing is shown here.
        ATRewardVideoAd ad = new ATRewardVideoAd(context, posId);
        ad.setLocalExtra(localExtra(context));
        ad.load();
    }

    public void showRewardVideoAd(Activity activity, String posId, String insertPosId, String scenarioId, int functionId, RewardVideoAdCallBack callBack, boolean hideSkipToast) {
        // The dialog is shown before either path below and is handed to whichever listener gets
        // built.
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Auto-cache path: shows at once and returns, so no new ad object or local extra is built
        // for this call.
        if (TopOnHelper.autoRewardReady(posId)) {
            ATRewardVideoAutoAd.show(activity, posId, new AutoRewardListener(activity, posId, insertPosId, scenarioId, functionId, callBack, loadingDialog, hideSkipToast));
            return;
        }
        ATRewardVideoAd ad = new ATRewardVideoAd(activity, posId);
        ad.setLocalExtra(localExtra(activity));
        // The anonymous subclass adds one step to RewardListener: showing the ad as soon as it has
        // loaded, which turns this load into a show.
        ad.setAdListener(new RewardListener(activity, posId, insertPosId, scenarioId, functionId, ad, callBack, loadingDialog, hideSkipToast) {
            @Override
            public void onRewardedVideoAdLoaded() {
                ad.show(activity);
            }
        });
        // Load comes after setAdListener, so the loaded callback reaches the listener that shows
        // the ad.
        ad.load();
    }

    /**
     * Shows an interstitial: reportEcpm marks it as played for a reward (half or full screen),
     * otherwise it is a plain insert; fromRewardVideo stops the listeners' retries.
     */
    public void showInsertFullAd(Activity activity, String posId, String scenarioId, int functionId, RewardVideoAdCallBack callBack, boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
        LoadingDialog loadingDialog = null;
        // The dialog exists only when reportEcpm is true; a plain insert passes null to the
        // listeners.
        if (reportEcpm) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.show();
        }
        // Same cache-first choice as for rewards; the auto path returns without building an
        // ATInterstitial.
        if (TopOnHelper.autoInsertReady(posId)) {
            ATInterstitialAutoAd.show(activity, posId, new AutoInterstitialListener(activity, posId, scenarioId, functionId, callBack, loadingDialog, fromRewardVideo, reportEcpm, halfInsert));
            return;
        }
        ATInterstitial ad = new ATInterstitial(activity, posId);
        // The ad object itself is passed to the listener, and no local extra is set on
        // interstitials.
        ad.setAdListener(new InterstitialListener(activity, posId, scenarioId, functionId, ad, callBack, loadingDialog, fromRewardVideo, reportEcpm, halfInsert));
        ad.load();
    }

    public void showSplashAd(Activity activity, ViewGroup container, String posId, SplashAdCallBackImpls callBack) {
        // A one-element array lets the listener, created inside the constructor call, reach the ad
        // object that this assignment stores afterwards.
        ATSplashAd[] splash = new ATSplashAd[1];
        splash[0] = new ATSplashAd(activity, posId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Shown as soon as it loads, inside the container the caller gave.
                splash[0].show(activity, container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                // No fill goes to onError with the SDK's full error text, and onAdDismissed is not
                // called on this path. RewardSplashActivity therefore finishes in both callbacks.
                callBack.onError(adError.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo info) {
                // The report takes the shown ad's eCPM, network, segment and show id, the
                // FIRST_OPEN_APP flag and the user type, with AdType.SPLASH, -1 and three empty
                // strings as fixed values.
                callBack.onAdShow(new RewardInfoBean(TopOnHelper.getEcpmStr(info), TopOnHelper.getAdn(info),
                        TopOnHelper.getSegmentName(info), String.valueOf(AdConfig.FIRST_OPEN_APP),
                        UserTypeHelper.getUserType(), AdType.SPLASH, -1, TopOnHelper.getShowId(info),
                        info.getTopOnPlacementId(), info.getNetworkPlacementId(), "", "", ""));
            }

            @Override
            public void onAdDismiss(ATAdInfo info) {
                callBack.onAdDismissed();
            }
        });
        splash[0].loadAd();
    }

    /** The user's id and custom data (with a fresh trans id) that TopOn hands back on each ad. */
    private static Map<String, Object> localExtra(Context context) {
        Long userId = SpUser.getUserInfo().getUserId();
        // The same trans id goes into the custom data and into swTransId, so the two can be
        // matched on the server side.
        String transId = UserDataUtil.generateTransId(userId);
        Map<String, Object> extra = new HashMap<>();
        // String.valueOf turns an unset (null) Long into the text "null".
        extra.put("user_id", String.valueOf(userId));
        extra.put("user_custom_data", UserDataUtil.getCustomData(context, transId));
        extra.put("swTransId", transId);
        return extra;
    }
}
