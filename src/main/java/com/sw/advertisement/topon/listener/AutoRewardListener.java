/*
 * Turns the ad library's auto reward-video events into calls on a RewardVideoAdCallBack, plus
 * reporting and tracking. The constructor and onRewardedVideoAdPlayStart gather app details
 * (AdInfo) for the playing ad. Play start then sets the Eventer self flag from those details and
 * announces the show. onReward marks the view as rewarded, reports the eCPM and stores fallback
 * transaction ids in the fields. onRewardedVideoAdClosed sends onReward to the callback only if
 * onReward came earlier, using those stored ids. It then always sends onRewardedAdClosed. A play
 * failure dismisses the dialog, shows a toast, hides the float window and sends onError.
 */
package com.sw.advertisement.topon.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.sw.AdnAdapter;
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
import java.util.Map;

public class AutoRewardListener extends ATRewardVideoAutoEventListener {
    private final Activity activity;
    private final String TAG = getClass().getSimpleName();
    private RewardVideoAdCallBack callback;
    private LoadingDialog loadingDialog;
    private String rewardVideoAdPosId;
    private String interstitialAdPosId;
    private String scenarioId;
    private int functionId;
    private boolean hideSkipToast;
    /**
     * Set in the constructor only for cp-kp ads or network firm 29. Replaced at play start for
     * non-cp-kp ads when gathering succeeds. It stays null when nothing could be gathered.
     */
    private AdInfo adInfo;
    /**
     * Set only by onReward. The close handler reads it to choose between sending a reward and
     * showing the skip toast.
     */
    private boolean isReward = false;
    /**
     * Stored by onReward and play start as fallbacks for the close handler. They start empty so
     * that the TextUtils.isEmpty checks there skip them until they are set.
     */
    private String gmTransId = "", gmAdnTransId = "",tkTransId="";

    public AutoRewardListener(Activity activity, String rewardVideoAdPosId, String interstitialAdPosId, String scenarioId, int functionId, RewardVideoAdCallBack callBack, LoadingDialog loadingDialog, boolean hideSkipToast) {
        this.activity = activity;
        this.callback = callBack;
        this.loadingDialog = loadingDialog;
        this.rewardVideoAdPosId = rewardVideoAdPosId;
        this.interstitialAdPosId = interstitialAdPosId;
        this.scenarioId = scenarioId;
        this.functionId = functionId;
        this.hideSkipToast = hideSkipToast;
        isReward = false;
        adInfo = null;
        gmTransId = "";
        gmAdnTransId = "";
        tkTransId="";
        // Reads the ad currently at the top of the cache for this position. The info is null when
        // nothing is cached, and then adInfo stays null.
        ATAdInfo atAdInfo = ATRewardVideoAutoAd.checkAdStatus(rewardVideoAdPosId).getATTopAdInfo();
        if (atAdInfo != null) {
            if (TopOnHelper.isCpKp(atAdInfo) || atAdInfo.getNetworkFirmId() == 29) {
                AdInfo adInfo = Gather.getAdInfo(atAdInfo);
                if (adInfo != null) {
                    this.adInfo = adInfo;
                }
            }
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // A cp-kp ad keeps the AdInfo gathered in the constructor. Any other ad is gathered again
        // from the ad actually playing, and a null result keeps the previous value.
        if (!TopOnHelper.isCpKp(atAdInfo)) {
            AdInfo adInfo = Gather.getAdInfo(atAdInfo);
            if (adInfo != null) {
                this.adInfo = adInfo;
            }
        }
        TopOnWaterfallFlowGroupHelper.checkWaterfallFlowGroup(TopOnHelper.getEcpm(atAdInfo));
        // The flag starts false and is decided by the branches below.
        Eventer.setIqySelf(false);

        String appName = "", pkgName = "", corporation = "";
        // Outcomes: no AdInfo, or both app name and package empty, gives true. An aqy ad whose
        // package is this app's own gives true. An installed package gives false if it is on the
        // white list and true otherwise. Anything else stays false.
        if (adInfo != null) {
            appName = adInfo.getAppName();
            pkgName = adInfo.getPackageName();
            corporation = adInfo.getCorporationName();
            if (TextUtils.isEmpty(appName) && TextUtils.isEmpty(pkgName)) {
                Eventer.setIqySelf(true);
            } else if (TopOnHelper.isAqy(atAdInfo) && !TextUtils.isEmpty(pkgName) && TextUtils.equals(AppInfoUtils.getPackageName(activity), pkgName)) {
                Eventer.setIqySelf(true);
            } else if (!TextUtils.isEmpty(pkgName) && InstallHelper.isInstall(activity, pkgName)) {
                List<String> whitePkg = ClickWhitePkgHelper.getWhitePkg();
                if (!whitePkg.isEmpty() && whitePkg.contains(pkgName)) {
                    Eventer.setIqySelf(false);
                } else {
                    Eventer.setIqySelf(true);
                }
            }
        } else {
            Eventer.setIqySelf(true);
        }

        String adn = TopOnHelper.getAdn(atAdInfo);
        // For cp-kp ads, the adn of the gathered platform is put before the library adn. The close
        // handler and onReward build it the same way.
        if (TopOnHelper.isCpKp(atAdInfo) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
        }
        if (callback != null) {
            callback.onAdShow(new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), adn, TopOnHelper.getRewardSegmentName(atAdInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId, TopOnHelper.getShowId(atAdInfo), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), appName, pkgName, corporation));
        }
        // Network firm 101188 never opens the float window, and the same check guards each hide in
        // this class.
        if (atAdInfo.getNetworkFirmId() != 101188) {
            FloatWindow.getInstance().show(BaseApplication.getInstance().getCurrentActivity());
        }
        // Publishes the show id in a shared static that onReward overwrites again.
        AdConfig.SHOW_ID=TopOnHelper.getShowId(atAdInfo);
        // Stored so the close handler can fall back to it when the closing event has an empty show
        // id.
        tkTransId = atAdInfo.getShowId();
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
        if (callback != null) {
            callback.onAdComplete();
        }
        if (atAdInfo.getNetworkFirmId() != 101188) {
            FloatWindow.getInstance().hide();
        }
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
        // Any play failure goes to rewardVideoError; there is no retry here.
        rewardVideoError(callback, adError.getFullErrorInfo());
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
        // 关闭 视频
        Log.e(TAG + "  close=", atAdInfo.toString());
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (atAdInfo.getNetworkFirmId() != 101188) {
            FloatWindow.getInstance().hide();
        }
        // A reward is sent only if onReward came before the close. A close with a null callback
        // does nothing here.
        if (isReward && callback != null) {
            int adnWId = -1;
            String appName = "", pkgName = "", corporation = "";
            if (adInfo != null) {
                appName = adInfo.getAppName();
                pkgName = adInfo.getPackageName();
                corporation = adInfo.getCorporationName();
                adnWId = adInfo.getPlatform();
            }

            String adn = TopOnHelper.getAdn(atAdInfo);
            if (TopOnHelper.isCpKp(atAdInfo) && adInfo != null) {
                adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
            }
            // The stored gmTransId wins when it is set, which only happens for gm ads with server
            // verify. The two ids below work the other way and use their stored values only when
            // the closing event's own value is empty.
            String gmTransId = TopOnHelper.getShowId(atAdInfo);
            if (!TextUtils.isEmpty(this.gmTransId)) {
                gmTransId = this.gmTransId;
            }
            String tkTransId = atAdInfo.getShowId();
            if (TextUtils.isEmpty(tkTransId) &&!TextUtils.isEmpty(this.tkTransId)){
                tkTransId=this.tkTransId;
            }
            String gmAdnId = TopOnHelper.getAdnTransId(atAdInfo);
            if (TextUtils.isEmpty(gmAdnId) && !TextUtils.isEmpty(this.gmAdnTransId)) {
                gmAdnId = this.gmAdnTransId;
            }
            callback.onReward(new SwRewardBean((float) TopOnHelper.getEcpm(atAdInfo), gmAdnId, gmTransId, tkTransId, adn, atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), appName, pkgName, corporation, atAdInfo.getNetworkFirmId(), adnWId, atAdInfo.getEncEcpmInfo(), atAdInfo.getSecretId(), atAdInfo.getAdSourceAdType(),TopOnHelper.getCsjTransId(atAdInfo),TopOnHelper.getCsjPosId(atAdInfo)));
        } else {
            // Unrewarded closes show the skip toast unless the caller asked to hide it or the ad
            // is adx.
            if (!isReward) {
                if (!hideSkipToast && !TopOnHelper.isAdx(atAdInfo)) {
                    ToastUtil.show("观看完整视频才能获取奖励哦");
                }
            }
        }

        // Sent after any reward call, whether or not a reward was granted.
        if (callback != null) {
            callback.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
        callback.onAdClicked();
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
        Log.e(TAG + "  onReward", atAdInfo.toString());
        isReward = true;
        // The event name depends on whether today is the user's registration day.
        if (SpRetained.isRegisterFirstDay()) {
            //第一次注册
            StatisticsHelper.onEventObject(activity, "ad_reward");
        } else {
            StatisticsHelper.onEventObject(activity, "retained_ad_reward");
        }
        // Records this eCPM as the last reward value and adds one to the stored reward-video show
        // count.
        SpAdShowTimes.setLastRewardCpm(TopOnHelper.getEcpm(atAdInfo));
        SpAdShowTimes.addRewardVideoShowTime();
        String appName = "", pkgName = "", corporation = "";
        if (adInfo != null) {
            appName = adInfo.getAppName();
            pkgName = adInfo.getPackageName();
            corporation = adInfo.getCorporationName();
        }
        String adn = TopOnHelper.getAdn(atAdInfo);
        if (TopOnHelper.isCpKp(atAdInfo) && adInfo != null) {
            adn = TopOnHelper.getAdn(adInfo.getPlatform()) + adn;
        }
        // Unlike the show bean, this one also carries the adn transaction id, both show ids and
        // the csj ids, for the reward-cpm and app-store reports.
        RewardInfoBean bean = new RewardInfoBean(String.valueOf(TopOnHelper.getEcpm(atAdInfo)), adn, TopOnHelper.getRewardSegmentName(atAdInfo), String.valueOf(AdConfig.FIRST_OPEN_APP), UserTypeHelper.getUserType(), AdType.REWARD_VIDEO, functionId, TopOnHelper.getAdnTransId(atAdInfo), TopOnHelper.getShowId(atAdInfo), atAdInfo.getShowId(), atAdInfo.getTopOnPlacementId(), atAdInfo.getNetworkPlacementId(), appName, pkgName, corporation,TopOnHelper.getCsjTransId(atAdInfo),TopOnHelper.getCsjPosId(atAdInfo));
        RewardCpmReportHelper.addRewardCpmInfo(bean);
        AppStoreTfHelper.addRewardCpmInfo(activity, bean);
        KsEventReportHelper.apiReport(activity, KsEventEnum.WATCH_AD);
        // Cleared after the bean has captured it, so only the first reward reports true.
        AdConfig.FIRST_OPEN_APP = false;
        // Stored here so the close handler, which may see a different ATAdInfo, can reuse these
        // ids.
        if (TopOnHelper.isGmAndOpenServerVerify(atAdInfo)){
            gmTransId = TopOnHelper.getShowId(atAdInfo);
        }
        if (TopOnHelper.isGm(atAdInfo)){
            gmAdnTransId= TopOnHelper.getAdnTransId(atAdInfo);
        }
        AdConfig.SHOW_ID=TopOnHelper.getShowId(atAdInfo);
    }

    @Override
    public void onRewardFailed(ATAdInfo atAdInfo) {
        super.onRewardFailed(atAdInfo);
        int networkFirmId = atAdInfo.getNetworkFirmId();
        // Only network firms 15 and 46 are checked. An error code of 10111, or a message
        // containing it, is sent to AdnAdapter as upload code 3.
        if (networkFirmId == 15 || networkFirmId == 46) {
            Map<String, Object> map = atAdInfo.getExtInfoMap();
            if(map != null  && (map.containsKey("errorCode") || map.containsKey("errorMsg"))) {
                // The defaults let the check below work when only one of the two keys is present.
                Integer errorCode = -1;
                String errorMsg = "";
                if (map.containsKey("errorCode")) {
                    errorCode = (Integer) map.get("errorCode");
                }
                if (map.containsKey("errorMsg")) {
                    errorMsg = (String) map.get("errorMsg");
                }
                if (errorCode == 10111 || errorMsg.contains("10111")) {
                    AdnAdapter.getInstance().uploadError(3);
                }
            }
        }
    }

    /**
     * 激励视频广告加载错误
     */
    private void rewardVideoError(RewardVideoAdCallBack callBack, String msg) {
        // Unlike the close handler, this hides the float window without checking the network firm.
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        ToastUtil.show("亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~");
        FloatWindow.getInstance().hide();
        if (callBack != null) {
            callBack.onError("load RewardVideo  AdError.message: " + msg);
        }
        KLog.e("fuck==load RewardVideo  AdError.message: " + msg);
    }
}
