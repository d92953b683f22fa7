/*
 * Turns each ad request into a TopOnPlug call, with placement ids read from AdConfigManager at
 * call time, so a changed config applies to the next request. init and initRewardAutoAd arm the
 * auto-loaded reward placements that rewardPosIds collects. Reward videos go through
 * VerifyingCallBack, while interstitials get the caller's callback directly. eCPM queries read the
 * auto reward cache of the main reward placement, and releaseInfoFlowAd hands off to
 * InfoFlowAdHelper.
 */
package com.zaltenia.advertisement;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.DiyAutoRewardBean;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.zaltenia.advertisement.config.AdConfigManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's entry to ads. Placements come from the channel's AdConfig; TopOnPlug plays them. The
 * integer each caller passes is its function id, carried into the reported reward beans.
 */
public class AdManage {
    /**
     * An eagerly built singleton; getInstance and the public field return the same object.
     */
    public static final AdManage instance = new AdManage();

    public static AdManage getInstance() {
        return instance;
    }

    public void init(Context context) {
        TopOnPlug.getInstance().initAutoAd(context.getApplicationContext(), rewardPosIds());
    }

    /** Re-arms the auto-loaded reward placements, with the current user's data. */
    public void initRewardAutoAd(Activity activity) {
        // Uses the same id list as init, but passes the activity rather than the application
        // context.
        TopOnPlug.getInstance().initAutoAd(activity, rewardPosIds());
    }

    public void showSplashAd(Activity activity, ViewGroup container, SplashAdCallBackImpls callBack) {
        TopOnPlug.getInstance().showSplashAd(activity, container, AdConfigManager.getInstance().getTopOnSplash(), callBack);
    }

    public void showRewardVideoAd(Activity activity, int functionId, RewardVideoAdCallBack callBack) {
        // Same as the four-argument form with hideSkipToast set to false.
        showRewardVideoAd(activity, functionId, callBack, false);
    }

    public void showRewardVideoAd(Activity activity, int functionId, RewardVideoAdCallBack callBack, boolean hideSkipToast) {
        AdConfig config = AdConfigManager.getInstance();
        // Passes the reward, reward full-insert and scenario E ids, and wraps the caller's
        // callback so that onRewardVerify follows each onReward.
        TopOnPlug.getInstance().showRewardVideoAd(activity, config.getTopOnRewardVideo(), config.getTopOnRewardFullInsert(),
                config.getTopOnScenarioE(), functionId, new VerifyingCallBack(callBack), hideSkipToast);
    }

    /** A plain interstitial (no reward eCPM report). */
    public void showInsertAd(Activity activity, int functionId, RewardVideoAdCallBack callBack) {
        AdConfig config = AdConfigManager.getInstance();
        // The caller's callback goes in unwrapped, so no onRewardVerify is added for
        // interstitials.
        TopOnPlug.getInstance().showInsertFullAd(activity, config.getTopOnInsert(), config.getTopOnScenarioF(), functionId,
                callBack, false, false, false);
    }

    public boolean hasLoadRewardVideoAd(Activity activity) {
        String posId = AdConfigManager.getInstance().getTopOnRewardVideo();
        // Ready if either the auto-load cache or a normally loaded ad holds one for the main
        // reward placement; the auto cache is checked first.
        return TopOnHelper.autoRewardReady(posId) || TopOnHelper.normalRewardReady(activity, posId);
    }

    public void startLoadRewardAd(Activity activity) {
        // Loads into the same placement that hasLoadRewardVideoAd checks.
        TopOnPlug.getInstance().loadRewardVideoAd(activity, AdConfigManager.getInstance().getTopOnRewardVideo());
    }

    /** The cached reward video with the highest eCPM, or null when none is cached. */
    public ATAdInfo getMaxEcpmAtAdInfo() {
        // Only the main reward placement is inspected, not the other auto ids from rewardPosIds.
        List<ATAdInfo> ads = ATRewardVideoAutoAd.checkValidAdCaches(AdConfigManager.getInstance().getTopOnRewardVideo());
        // A null or empty cache yields null, and getMaxEcpm then passes that null on to
        // getEcpmStr.
        return ads == null || ads.isEmpty() ? null : TopOnHelper.getMaxCpm(ads);
    }

    public String getMaxEcpm() {
        return TopOnHelper.getEcpmStr(getMaxEcpmAtAdInfo());
    }

    public void getMaxEcpmMap(Map<String, Object> map) {
        // Stored under the key ktv, replacing any value the map already had for that key.
        map.put("ktv", getMaxEcpm());
    }

    public void releaseInfoFlowAd() {
        // Destroys the native ad being held and makes any info-flow load still in flight discard
        // its result.
        InfoFlowAdHelper.INSTANCE.release();
    }

    /** The main reward placement, the configured auto placements and any extra auto ids. */
    private static String[] rewardPosIds() {
        // LinkedHashSet keeps first-seen order and drops repeats: if the main id is also in
        // INIT_AUTO_POS_IDS, it appears once, at the front.
        Set<String> ids = new LinkedHashSet<>();
        ids.add(AdConfigManager.getInstance().getTopOnRewardVideo());
        // Ids from the init config's ad list are added only while openDiyAutoReward is on.
        if (SpInitConfig.openDiyAutoReward()) {
            for (DiyAutoRewardBean bean : SpInitConfig.getInitConfig().getAdList()) {
                ids.add(bean.posId);
            }
        }
        ids.addAll(AdConfig.INIT_AUTO_POS_IDS);
        // Empty and null ids are dropped after all sources are merged, so neither reaches
        // initAutoAd.
        ids.remove("");
        ids.remove(null);
        return ids.toArray(new String[0]);
    }

    /** Passes every event on, and confirms each reward with onRewardVerify right after onReward. */
    private static class VerifyingCallBack implements RewardVideoAdCallBack {
        /**
         * The caller's callback; each event is forwarded to it unchanged.
         */
        private final RewardVideoAdCallBack callBack;

        VerifyingCallBack(RewardVideoAdCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onAdShow(RewardInfoBean rewardInfoBean) {
            callBack.onAdShow(rewardInfoBean);
        }

        @Override
        public void onAdComplete() {
            callBack.onAdComplete();
        }

        @Override
        public void onAdClicked() {
            callBack.onAdClicked();
        }

        @Override
        public void onError(String message) {
            callBack.onError(message);
        }

        @Override
        public void onReward(SwRewardBean swRewardBean) {
            callBack.onReward(swRewardBean);
            // Called right after onReward, so the caller sees the two in that order for every
            // reward.
            callBack.onRewardVerify();
        }

        @Override
        public void onRewardedAdClosed() {
            callBack.onRewardedAdClosed();
        }

        @Override
        public void onRewardVerify() {
            // Also forwarded, so if the player reports a verify as well, the caller gets
            // onRewardVerify from both paths.
            callBack.onRewardVerify();
        }
    }
}
