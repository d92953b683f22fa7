/*
 * Receives TopOn reward-video events for one ad show and turns them into calls on a
 * RewardVideoAdCallBack, plus statistics, cached counters and a floating window. The constructor
 * and onRewardedVideoAdPlayStart fill adInfo, which the show, reward and close handlers read for
 * app name, package and corporation. onReward sets isReward and may record gmTransId and
 * gmAdnTransId. onRewardedVideoAdClosed later reads these, together with tkTransId from play
 * start, and builds the final SwRewardBean only if a reward arrived. The loading dialog is
 * cancelled and cleared by whichever of play start, again-play start, close or error comes first,
 * and all three failure callbacks go through rewardVideoError.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpRetained;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.ks_event.KsEventEnum;
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.click_white_pkg.ClickWhitePkgHelper;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.AppInfoUtils;
import com.sw.basiclib.utils.InstallHelper;
import com.sw.basiclib.utils.UserTypeHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;
import com.sw.floatwindow.FloatWindow;
import com.sw.gather.Gather;
import com.sw.gather.model.AdInfo;
import com.sw.gather.virtually.Eventer;
import com.sw.log.KLog;
import com.sw.toast.ToastUtil;

import java.util.List;

/**
 * Every handler works on per-instance state, so one listener instance tracks the reward and id
 * fallbacks for a single show.
 */
public class RewardListener implements ATRewardVideoExListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Only onReward sets this. If it is still false at close, no SwRewardBean is sent and a skip
     * toast may be shown instead.
     */
    private boolean isReward = false;

    private RewardVideoAdCallBack callback;
    private final ATRewardVideoAd mRewardVideoAd;
    private final Activity activity;
    private String rewardVideoAdPosId, interstitialAdPosId;
    /**
     * Filled by onReward only when TopOnHelper.isGmAndOpenServerVerify holds. When non-empty, it
     * replaces the show id used as transId at close.
     */
    private String gmTransId = "";
    /**
     * Filled by onReward when TopOnHelper.isGm holds. It is used at close only if the closing
     * entity's own adn trans id is empty.
     */
    private String gmAdnTransId = "";
    /**
     * Captured from entity.getShowId() at play start and used as a fallback when the show id seen
     * at close is empty.
     */
    private String tkTransId = "";
    private int functionId;
    private String scenarioId;
    /**
     * Cancelled and set to null on first use, so later callbacks find null and skip it.
     */
    private LoadingDialog loadingDialog;
    /**
     * May stay null. Every reader then falls back to empty strings and platform -1.
     */
    private AdInfo adInfo;
    /**
     * When true, closing without a reward shows no toast.
     */
    private boolean hideSkipToast;

    public RewardListener(Activity activity,
                          String rewardVideoAdPosId,
                          String interstitialAdPosId,
                          String scenarioId,
                          int functionId,
                          ATRewardVideoAd mRewardVideoAd,
                          RewardVideoAdCallBack callback,
                          LoadingDialog loadingDialog,
                          boolean hideSkipToast) {
        this.activity = activity;
        this.mRewardVideoAd = mRewardVideoAd;
        this.callback = callback;
        this.loadingDialog = loadingDialog;
        this.rewardVideoAdPosId = rewardVideoAdPosId;
        this.interstitialAdPosId = interstitialAdPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        this.hideSkipToast = hideSkipToast;

        // Starts each listener with no reward and no cached ids, so the close handler cannot reuse
        // values from an earlier show.
        this.isReward = false;
        this.adInfo = null;
        gmTransId = "";
        gmAdnTransId = "";
        tkTransId = "";

        // Looks up the top cached ad for the reward placement through a separate ATRewardVideoAd
        // instance. AdInfo is kept only for isCpKp entries or network firm id 29; other entries
        // wait for play start to fill adInfo.
        ATAdInfo info = new ATRewardVideoAd(activity, rewardVideoAdPosId).checkAdStatus().getATTopAdInfo();
        if (info != null) {
            if (TopOnHelper.isCpKp(info) || info.getNetworkFirmId() == 29) {
                adInfo = Gather.getAdInfo(info);
            }
        }
    }


    /**
     * Reports the show with the same RewardInfoBean shape as the first play, but with empty app
     * fields and the plain adn. It does no Eventer, floating-window or SHOW_ID work.
     */
    @Override
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callback != null) {
            callback.onAdShow(new RewardInfoBean(
                    String.valueOf((TopOnHelper.getEcpm(entity))),
                    TopOnHelper.getAdn(entity),
                    TopOnHelper.getRewardSegmentName(entity),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    AdType.REWARD_VIDEO,
                    functionId,
                    TopOnHelper.getShowId(entity),
                    entity.getTopOnPlacementId(),
                    entity.getNetworkPlacementId(), "", "", ""));
        }
    }

    @Override
    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
        if (callback != null) callback.onAdComplete();
    }

    @Override
    public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity) {
        rewardVideoError(callback, error.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
        if (callback != null) callback.onAdClicked();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onAgainRewardFailed(ATAdInfo entity) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {

    }

    /**
     * Unlike the first reward, which waits for close, the repeat reward is delivered at once. It
     * leaves isReward unchanged, uses the entity's adn trans id with no gm fallback, and passes
     * platform -1 when adInfo is null.
     */
    @Override
    public void onAgainReward(ATAdInfo entity) {
        Log.d(TAG, entity.toString());
        if (callback != null) {
            String appName = "";
            String packageName = "";
            String corporationName = "";
            if (adInfo != null) {
                appName = adInfo.getAppName();
                packageName = adInfo.getPackageName();
                corporationName = adInfo.getCorporationName();
            }

            callback.onReward(new SwRewardBean(
                    (float) TopOnHelper.getEcpm(entity), TopOnHelper.getAdnTransId(entity),
                    TopOnHelper.getShowId(entity), entity.getShowId(),
                    TopOnHelper.getAdn(entity),
                    entity.getTopOnPlacementId(), entity.getNetworkPlacementId(), appName,
                    packageName, corporationName, entity.getNetworkFirmId(),
                    adInfo != null ? adInfo.getPlatform() : -1, entity.getEncEcpmInfo(),
                    entity.getSecretId(), entity.getAdSourceAdType(),
                    TopOnHelper.getCsjTransId(entity), TopOnHelper.getCsjPosId(entity)));
        }
    }

    @Override
    public void onRewardFailed(ATAdInfo entity) {

    }

    @Override
    public void onRewardedVideoAdFailed(AdError error) {
        rewardVideoError(callback, error.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        // For non-isCpKp entries, adInfo is replaced from the playing entity. isCpKp entries keep
        // what the constructor captured, and a null result keeps the previous value.
        if (!TopOnHelper.isCpKp(entity)) {
            AdInfo info = Gather.getAdInfo(entity);
            if (info != null) {
                adInfo = info;
            }
        }

        Eventer.setIqySelf(false); //设置是否爱奇艺自审信息
        String appName = "";
        String packageName = "";
        String corporationName = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            packageName = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
            // Checked in order: no app name and no package gives true; isAqy with this app's own
            // package gives true; an installed package missing from the click white list gives
            // true; an installed white-listed package gives false. Any other case keeps the false
            // set above.
            if (TextUtils.isEmpty(appName) && TextUtils.isEmpty(packageName)) {
                Eventer.setIqySelf(true);
            } else if (TopOnHelper.isAqy(entity) && !TextUtils.isEmpty(packageName)
                    && TextUtils.equals(AppInfoUtils.getPackageName(activity), packageName)) {
                Eventer.setIqySelf(true);
            } else if (!TextUtils.isEmpty(packageName) && InstallHelper.isInstall(activity, packageName)) {
                List<String> whitePkg = ClickWhitePkgHelper.getWhitePkg();
                if (whitePkg.isEmpty() || !whitePkg.contains(packageName)) {
                    Eventer.setIqySelf(true);
                } else {
                    Eventer.setIqySelf(false);
                }
            }
        } else {
            // With no adInfo at all, the flag is set to true.
            Eventer.setIqySelf(true);
        }

        String adn = TopOnHelper.getAdn(entity);
        // For isCpKp entries, the adn label is the adn of adInfo's platform followed by the
        // entity's adn. For example, "A" for the platform and "B" for the entity give "AB". The
        // close and reward handlers repeat this step.
        if (TopOnHelper.isCpKp(entity)) {
            if (adInfo != null) {
                adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
            }
        }

        if (callback != null) {
            callback.onAdShow(new RewardInfoBean(
                    String.valueOf(TopOnHelper.getEcpm(entity)),
                    adn,
                    TopOnHelper.getRewardSegmentName(entity),
                    String.valueOf(AdConfig.FIRST_OPEN_APP),
                    UserTypeHelper.getUserType(),
                    AdType.REWARD_VIDEO,
                    functionId,
                    TopOnHelper.getShowId(entity),
                    entity.getTopOnPlacementId(),
                    entity.getNetworkPlacementId(),
                    appName,
                    packageName,
                    corporationName));
        }

        // Passes this show's ecpm to the waterfall group check on every first play start.
        TopOnWaterfallFlowGroupHelper.checkWaterfallFlowGroup(TopOnHelper.getEcpm(entity));

        // Firm id 101188 gets no floating window. The same check guards hide in play end and
        // close, but rewardVideoError hides the window without checking.
        if (entity.getNetworkFirmId() != 101188) {
            FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
        }

        //for dot
        AdConfig.SHOW_ID = TopOnHelper.getShowId(entity);
        // Kept for onRewardedVideoAdClosed in case the closing entity reports an empty show id.
        tkTransId = entity.getShowId();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
        // Completion is reported regardless of whether onReward has fired yet.
        if (callback != null) {
            callback.onAdComplete();
        }

        if (entity.getNetworkFirmId() != 101188) {
            FloatWindow.getInstance().hide();
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
        rewardVideoError(callback, error.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo entity) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }

        if (entity.getNetworkFirmId() != 101188) {
            FloatWindow.getInstance().hide();
        }


        String appName = "";
        String packageName = "";
        String corporationName = "";
        String adn = "";
        int platform = -1;
        if (adInfo != null) {
            appName = adInfo.getAppName();
            packageName = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();

            platform = adInfo.getPlatform();
        }

        adn = TopOnHelper.getAdn(entity);
        if (TopOnHelper.isCpKp(entity)) {
            if (adInfo != null) {
                adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
            }
        }
        // transId prefers gmTransId from onReward. showId and adnTransId prefer the entity's own
        // values and fall back to tkTransId and gmAdnTransId only when those are empty.
        String transId = TopOnHelper.getShowId(entity);
        if (!TextUtils.isEmpty(gmTransId)) {
            transId = gmTransId;
        }

        String showId = entity.getShowId();
        if (TextUtils.isEmpty(showId) && !TextUtils.isEmpty(tkTransId)) {
            showId = tkTransId;
        }

        String adnTransId = TopOnHelper.getAdnTransId(entity);
        if (TextUtils.isEmpty(adnTransId) && !TextUtils.isEmpty(gmAdnTransId)) {
            adnTransId = gmAdnTransId;
        }

        // The first reward reaches the caller here, after close, and only if onReward ran. A close
        // without a reward shows a toast unless hideSkipToast is set or the entity isAdx.
        if (callback != null && isReward) {
            callback.onReward(new SwRewardBean(
                    (float) TopOnHelper.getEcpm(entity),
                    adnTransId,
                    transId,
                    showId,

                    adn,
                    entity.getTopOnPlacementId(), entity.getNetworkPlacementId(),
                    appName, packageName, corporationName, entity.getNetworkFirmId(), platform,
                    entity.getEncEcpmInfo(), entity.getSecretId(), entity.getAdSourceAdType(),
                    TopOnHelper.getCsjTransId(entity), TopOnHelper.getCsjPosId(entity)));
        } else if (!isReward && !hideSkipToast && !TopOnHelper.isAdx(entity)) {
            ToastUtil.show("观看完整视频才能获取奖励哦");
        }


        // Always called after any onReward above, so the caller receives the reward before the
        // close.
        if (callback != null) {
            callback.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

    }

    /**
     * Records the reward but does not call the callback. Delivery waits for
     * onRewardedVideoAdClosed, which checks isReward.
     */
    @Override
    public void onReward(ATAdInfo entity) {
        Log.e(TAG, entity.toString());
        this.isReward = true;
        // The event name depends on SpRetained.isRegisterFirstDay: "ad_reward" on the first day,
        // "retained_ad_reward" otherwise.
        if (SpRetained.isRegisterFirstDay()) {
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }
        // Stores this reward's ecpm as the last reward cpm and increments the persisted
        // reward-video show count.
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(entity));
        SpAdShowTimes.addRewardVideoShowTime();

        String appName = "";
        String packageName = "";
        String corporationName = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            packageName = adInfo.getPackageName();
            corporationName = adInfo.getCorporationName();
        }

        String adn = TopOnHelper.getAdn(entity);
        if (TopOnHelper.isCpKp(entity)) {
            if (adInfo != null) {
                adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
            }
        }

        // Uses the longer RewardInfoBean constructor, which includes the adn trans id, both show
        // ids and the csj ids, for the cpm report helpers below.
        RewardInfoBean bean = new RewardInfoBean(
                String.valueOf(TopOnHelper.getEcpm(entity)),
                adn,
                TopOnHelper.getRewardSegmentName(entity),
                String.valueOf(AdConfig.FIRST_OPEN_APP),
                UserTypeHelper.getUserType(),
                AdType.REWARD_VIDEO,
                functionId,
                TopOnHelper.getAdnTransId(entity),
                TopOnHelper.getShowId(entity),
                entity.getShowId(),
                entity.getTopOnPlacementId(),
                entity.getNetworkPlacementId(),
                appName,
                packageName,
                corporationName,
                TopOnHelper.getCsjTransId(entity),
                TopOnHelper.getCsjPosId(entity)
        );
        RewardCpmReportHelper.addRewardCpmInfo(bean);
        AppStoreTfHelper.addRewardCpmInfo(activity, bean);
        KsEventReportHelper.apiReport(activity, KsEventEnum.WATCH_AD);

        // Cleared after the first reward, so later show beans carry the string "false" for this
        // field.
        AdConfig.FIRST_OPEN_APP = false;
        // These ids are saved only for matching entities and are read back at close as the
        // fallbacks described on the fields.
        if (TopOnHelper.isGmAndOpenServerVerify(entity)) {
            this.gmTransId = TopOnHelper.getShowId(entity);
        }
        if (TopOnHelper.isGm(entity)) {
            this.gmAdnTransId = TopOnHelper.getAdnTransId(entity);
        }
        // Overwrites the show id set at play start with this entity's show id.
        AdConfig.SHOW_ID = TopOnHelper.getShowId(entity);
    }

    /**
     * Shared by the load, play and again-play failure callbacks. Each caller passes the callback
     * field, and the error text prefix is fixed so callers receive the full TopOn error info after
     * it.
     */
    private void rewardVideoError(RewardVideoAdCallBack callback, String info) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // Shows the same toast for every failure kind and hides the floating window whether or not
        // it was shown.
        ToastUtil.show("亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~");
        FloatWindow.getInstance().hide();
        if (callback != null) {
            callback.onError("load RewardVideo  AdError.message: " + info);
        }
        KLog.e("fuck==load RewardVideo  AdError.message: " + info);
    }

}
