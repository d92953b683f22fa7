/*
 * Turns the ad library's auto-interstitial events into calls on a RewardVideoAdCallBack and into
 * eCPM reports. A show is announced once per show id. Either onInterstitialAdShow or
 * onInterstitialAdVideoStart may come first, and mShownId records which id has been announced. The
 * reportEcpm and halfInsert flags pick the reporting helpers and the ad type at show time. Closing
 * the ad sends onReward, and closing or finishing it hides the float window. A video error either
 * goes straight to the callback or is retried through TopOnPlug after 300 ms until the retry
 * counter runs out.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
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

public class AutoInterstitialListener extends ATInterstitialAutoEventListener {

    private RewardVideoAdCallBack callBack;
    /**
     * Cancelled and set to null by whichever comes first of show, video start or error, so the
     * dialog is dismissed only once.
     */
    private LoadingDialog loadingDialog;
    private Activity activity;
    private final String adPosId;
    private final String scenarioId;
    private final int functionId;
    private final boolean fromRewardVideo;
    /**
     * When true, a show is reported as CP or QP eCPM through the reward-cpm helpers; when false,
     * it is reported as a NORMAL_INSERT through the other-cpm helpers.
     */
    private final boolean reportEcpm;
    private final boolean halfInsert;
    /**
     * Counts errors on this instance when not from a reward video; onInterstitialFullAdError reads
     * it to choose between a retry and onError.
     */
    private int mNewInsertErrorTimes = 0;
    /**
     * Show id of the impression already passed to onAdShow.
     */
    private String mShownId;


    public AutoInterstitialListener(Activity activity, String adPosId, String scenarioId, int functionId, RewardVideoAdCallBack callBack, LoadingDialog loadingDialog, boolean fromRewardVideo, boolean reportEcpm, boolean halfInsert) {
        this.callBack = callBack;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.adPosId = adPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        this.fromRewardVideo = fromRewardVideo;
        this.reportEcpm = reportEcpm;
        this.halfInsert = halfInsert;
        mNewInsertErrorTimes = 0;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdClicked();
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // On the first impression mShownId is null, so the check passes whenever the show id is
        // non-null.
        if (callBack != null && !TextUtils.equals(mShownId, atAdInfo.getShowId())) {
            callBack.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), TopOnHelper.getAdn(atAdInfo), TopOnHelper.getRewardSegmentName(atAdInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId, atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", ""));
        }
        // Recorded even when callBack is null, so a later video-start event for the same
        // impression does not announce it again.
        mShownId = atAdInfo.getShowId();
        if (reportEcpm) {
            AdType adType;
            String cp;
            // halfInsert selects INSERT with the label CP; otherwise FULL_INSERT with QP. The adn
            // passed to the bean gets a CP suffix in both cases.
            if (halfInsert) {
                adType = AdType.INSERT;
                cp = "CP";
            } else {
                adType = AdType.FULL_INSERT;
                cp = "QP";
            }
            // FIRST_OPEN_APP is captured as a string here, before the line below clears it, so
            // only the first reported show carries true.
            RewardInfoBean bean = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), TopOnHelper.getAdn(atAdInfo) + "CP", cp, String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), adType, functionId, atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", "");
            RewardCpmReportHelper.addRewardCpmInfo(bean);
            AppStoreTfHelper.addRewardCpmInfo(activity, bean);
            AdConfig.FIRST_OPEN_APP = false;
            // The float window opens only for full inserts; onInterstitialAdClose and
            // onInterstitialAdVideoEnd hide it.
            if (!halfInsert){
                FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
            }
        } else {
            // This branch leaves FIRST_OPEN_APP unchanged, so non-reporting shows never clear it.
            OtherCpmReportHelper.addCpmInfo(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), AdType.NORMAL_INSERT);
            AppStoreTfHelper.addOtherCpmInfo(activity, String.valueOf(TopOnHelper.getEcpm(atAdInfo)), atAdInfo.getShowId(), AdType.NORMAL_INSERT);
            AdCpmOnlySaveHelper.addRewardCpmInfo(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), TopOnHelper.getAdn(atAdInfo) + "CP", "CP", String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.NORMAL_INSERT, functionId, atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", ""));
        }
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        // The field is copied to a local so the null check and the call use the same reference.
        RewardVideoAdCallBack callBack = this.callBack;
        if (callBack != null) {
            // The interstitial has no separate transaction ids, so its show id fills all three id
            // slots, and -1 is passed where the reward listener passes the gathered platform id.
            callBack.onReward(new SwRewardBean((float) TopOnHelper.getEcpm(atAdInfo), atAdInfo.getShowId(), atAdInfo.getShowId(), atAdInfo.getShowId(), TopOnHelper.getAdn(atAdInfo), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", "", atAdInfo.getNetworkFirmId(), -1, atAdInfo.getEncEcpmInfo(), atAdInfo.getSecretId(), atAdInfo.getAdSourceAdType()));
        }
        FloatWindow.getInstance().hide();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // Builds the same REWARD_VIDEO bean as onInterstitialAdShow. onAdShow is sent only once
        // per show id, whichever of the two events comes first.
        if (callBack != null && !TextUtils.equals(mShownId, atAdInfo.getShowId())) {
            callBack.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), TopOnHelper.getAdn(atAdInfo), TopOnHelper.getRewardSegmentName(atAdInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId, atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), "", "", ""));
        }
        mShownId = atAdInfo.getShowId();
    }
    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        if (callBack != null) {
            callBack.onAdComplete();
        }
        FloatWindow.getInstance().hide();
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        // For a reward-video show the error goes to the callback immediately. Otherwise
        // onInterstitialFullAdError retries and calls onError once retries are exhausted.
        if (callBack != null && fromRewardVideo) {
            callBack.onError(adError.getFullErrorInfo());
        }
        // Runs in both cases, passing this listener's own activity, position and callback so that
        // a retry reuses the same inputs.
        onInterstitialFullAdError(activity, adPosId, callBack, adError.getFullErrorInfo(), fromRewardVideo);
    }


    /**
     * 插屏广告视频错误回调
     */
    private void onInterstitialFullAdError(Activity activity, String adPosId, RewardVideoAdCallBack back, String errorMessage, Boolean fromRewardVideo) {
        KLog.e("fuck==onInterstitialFullAdError==" + errorMessage);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // A reward-video error only gets a toast here, because onInterstitialAdVideoError has
        // already sent onError. The early return also leaves the retry counter unchanged.
        if (fromRewardVideo) {
            ToastUtil.showToast(activity, "亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~", Toast.LENGTH_LONG);
            return;
        } else {
            // Trace: on the first error the count is 0, so it retries and becomes 1; the second
            // error retries and it becomes 2; the third error calls onError and it becomes 3.
            if (mNewInsertErrorTimes >= 2) {
                if (back != null) {
                    back.onError(errorMessage);
                }
            } else {
                // A new Handler is created on the calling thread, and after 300 ms the full insert
                // is requested again with the same scenario, function id and flags.
                new Handler().postDelayed(() -> TopOnPlug.getInstance().showInsertFullAd(activity, adPosId, scenarioId, functionId, back, fromRewardVideo, reportEcpm, halfInsert), 300);
            }
        }
        mNewInsertErrorTimes++;
    }
}
