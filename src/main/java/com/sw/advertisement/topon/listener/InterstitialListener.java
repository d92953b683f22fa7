/*
 * Drives one TopOn interstitial from loaded to closed: it shows the ad as soon as it is ready and
 * forwards clicks, shows, video end, close and errors to a RewardVideoAdCallBack. Each show is
 * also reported as eCPM data, either to the reward-CPM and app-store reporters or to the other-CPM
 * and save-only helpers, depending on reportEcpm. The loading dialog is cancelled on the first
 * show, video start or error and then set to null. On load or video errors the ad is requested
 * again through TopOnPlug after a short delay, at most twice per listener, unless the request came
 * from a reward video.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.sw.advertisement.topon.TopOnHelper;
import com.sw.advertisement.topon.TopOnPlug;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.analysis.ad_cpm_only_save.AdCpmOnlySaveHelper;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.ToastUtil;
import com.sw.basiclib.utils.UserTypeHelper;
import com.sw.basiclib.widgets.loading.LoadingDialog;
import com.sw.floatwindow.FloatWindow;
import com.sw.log.KLog;

public class InterstitialListener implements ATInterstitialExListener {

    private Activity activity;
    private ATInterstitial mInterstitialAd;
    private RewardVideoAdCallBack callBack;
    private LoadingDialog loadingDialog;

    private final String adPosId;
    private final String scenarioId;
    private final int functionId;
    private final boolean fromRewardVideo;
    private final boolean reportEcpm;
    private final boolean halfInsert;
    /**
     * Counts errors seen by this instance only; onInterstitialFullAdError reads it before
     * incrementing, so the first two errors schedule a retry.
     */
    private int mNewInsertErrorTimes = 0;
    private boolean mAdShowDelivered = false;

    public InterstitialListener(Activity activity, String adPosId, String scenarioId, int functionId, ATInterstitial mInterstitialAd, RewardVideoAdCallBack callBack, LoadingDialog loadingDialog, boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
        this.activity = activity;
        this.mInterstitialAd = mInterstitialAd;
        this.callBack = callBack;
        this.loadingDialog = loadingDialog;
        this.adPosId = adPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        this.fromRewardVideo = fromRewardVideo;
        this.reportEcpm = reportEcpm;
        this.halfInsert = halfInsert;
        mNewInsertErrorTimes = 0;
    }

    @Override
    public void onInterstitialAdLoaded() {
        if (activity != null && mInterstitialAd != null) {
            // Checks readiness before showing; if the ad is not ready, nothing is shown and
            // nothing is reported to the callback.
            if (mInterstitialAd.isAdReady()) {
                mInterstitialAd.show(activity);
            }
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        // Requests from a reward video never retry, so the callback gets onError here; other
        // requests report it only once the retries are exhausted.
        if (callBack != null && fromRewardVideo) {
            callBack.onError(adError.getFullErrorInfo());
        }
        onInterstitialFullAdError(activity, adPosId, callBack, adError.getFullErrorInfo(), fromRewardVideo);
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdClicked();
        }
    }


    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        // Cancelling and nulling the dialog makes the later dismiss paths (video start, error)
        // skip it.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callBack != null && !mAdShowDelivered) {
            mAdShowDelivered = true;
            // Tells the caller the ad is showing, labelled as a reward video with an empty show
            // id; onInterstitialAdVideoStart sends a similar bean with the show id if it fires first.
            callBack.onAdShow(new RewardInfoBean(TopOnHelper.getEcpm(atAdInfo) + "", TopOnHelper.getAdn(atAdInfo), TopOnHelper.getRewardSegmentName(atAdInfo), AdConfig.FIRST_OPEN_APP + "", UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId, "", atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", ""));
        }
        if (reportEcpm) {
            // Suffixes the network name with "CP" and picks the segment label and ad type from
            // halfInsert: "CP" and INSERT for half-screen, "QP" and FULL_INSERT for full-screen.
            RewardInfoBean rewardInfoBean = new RewardInfoBean(TopOnHelper.getEcpm(atAdInfo) + "", TopOnHelper.getAdn(atAdInfo) + "CP", (halfInsert ? "CP" : "QP"), AdConfig.FIRST_OPEN_APP + "", UserTypeHelper.getUserType(), halfInsert ? AdType.INSERT : AdType.FULL_INSERT, functionId, atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", "");
            RewardCpmReportHelper.addRewardCpmInfo(rewardInfoBean);
            AppStoreTfHelper.addRewardCpmInfo(activity, rewardInfoBean);
            // Cleared after the first reported show, so later beans carry "false" in the
            // first-open field.
            AdConfig.FIRST_OPEN_APP = false;
            if (!halfInsert) {
                // The floating window appears only over full-screen ads and is hidden again on
                // close or video end.
                FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
            }
        } else {
            // Shows without eCPM reporting are recorded as NORMAL_INSERT through the other-CPM,
            // app-store and save-only helpers.
            OtherCpmReportHelper.addCpmInfo(TopOnHelper.getEcpm(atAdInfo) + "", AdType.NORMAL_INSERT);
            AppStoreTfHelper.addOtherCpmInfo(activity, TopOnHelper.getEcpm(atAdInfo) + "", atAdInfo.getShowId(), AdType.NORMAL_INSERT);
            AdCpmOnlySaveHelper.addRewardCpmInfo(new RewardInfoBean(TopOnHelper.getEcpm(atAdInfo) + "", TopOnHelper.getAdn(atAdInfo) + "CP", "CP", AdConfig.FIRST_OPEN_APP + "", UserTypeHelper.getUserType(), AdType.NORMAL_INSERT, functionId, atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", ""));
        }
        KLog.e("fuck==onInterstitialAdShow");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onRewardedAdClosed();
            // Closing is treated as earning the reward: the bean reuses the show id for all three
            // id slots and passes -1 in its fixed numeric slot.
            SwRewardBean info = new SwRewardBean(
                    (float) TopOnHelper.getEcpm(atAdInfo), atAdInfo.getShowId(),
                    atAdInfo.getShowId(), atAdInfo.getShowId(),
                    TopOnHelper.getAdn(atAdInfo),
                    atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", "",
                    atAdInfo.getNetworkFirmId(), -1, atAdInfo.getEncEcpmInfo(),
                    atAdInfo.getSecretId(), atAdInfo.getAdSourceAdType()
            );
            callBack.onReward(info);
        }
        FloatWindow.getInstance().hide();
    }

    @Override
    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (callBack != null && !mAdShowDelivered) {
            mAdShowDelivered = true;
            callBack.onAdShow(new RewardInfoBean(TopOnHelper.getEcpm(atAdInfo) + "", TopOnHelper.getAdn(atAdInfo), TopOnHelper.getRewardSegmentName(atAdInfo), AdConfig.FIRST_OPEN_APP + "", UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId, atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", ""));
        }
        KLog.e("fuck==onInterstitialAdVideoStart");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        // Video end only signals completion; the reward is delivered on close.
        if (callBack != null) callBack.onAdComplete();
        FloatWindow.getInstance().hide();
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        if (callBack != null && fromRewardVideo) {
            callBack.onError(adError.getFullErrorInfo());
        }
        onInterstitialFullAdError(activity, adPosId, callBack, adError.getFullErrorInfo(), fromRewardVideo);
    }

    /**
     * Shared by load and video errors; it dismisses the dialog, then either shows a toast or
     * retries, depending on where the request came from.
     */
    private void onInterstitialFullAdError(Activity activity, String adPosId, RewardVideoAdCallBack callBack, String error, Boolean fromRewardVideo) {
        KLog.e("fuck==onInterstitialFullAdError=" + error);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // Requests from a reward video get a toast and stop here, so they never retry and never
        // touch the error counter.
        if (fromRewardVideo) {
            ToastUtil.showToast(activity, "亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~", 1);
            return;
        }
        // Example: the first error retries with the counter at 0 and it becomes 1, the second
        // retries at 1 and it becomes 2, and the third reports onError instead.
        if (mNewInsertErrorTimes < 2) {
            // The Handler is bound to the calling thread's Looper, and the 300 ms delay spaces the
            // retry from the failure; the retry reuses all of this listener's settings.
            new Handler().postDelayed(() -> {
                TopOnPlug.getInstance().showInsertFullAd(activity, adPosId, scenarioId, functionId, callBack, fromRewardVideo, reportEcpm, halfInsert);
            }, 300);
        } else {
            if (callBack != null) {
                callBack.onError(error);
            }
        }
        mNewInsertErrorTimes++;
    }

}
