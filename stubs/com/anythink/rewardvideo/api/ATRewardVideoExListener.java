// Stand-in for the AnyThink (TopOn) SDK: events of one rewarded-video ad object, replays included.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoExListener {
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdFailed(AdError error);
    void onRewardedVideoAdPlayStart(ATAdInfo entity);
    void onRewardedVideoAdPlayEnd(ATAdInfo entity);
    void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity);
    void onRewardedVideoAdClosed(ATAdInfo entity);
    void onRewardedVideoAdPlayClicked(ATAdInfo entity);
    void onReward(ATAdInfo entity);
    void onRewardFailed(ATAdInfo entity);
    void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess);
    void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo);
    void onRewardedVideoAdAgainPlayStart(ATAdInfo entity);
    void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity);
    void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity);
    void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity);
    void onAgainReward(ATAdInfo entity);
    void onAgainRewardFailed(ATAdInfo entity);
}
