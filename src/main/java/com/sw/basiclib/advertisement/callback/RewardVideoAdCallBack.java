package com.sw.basiclib.advertisement.callback;

import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.entity.SwRewardBean;

/** Events of a rewarded video (or an interstitial played in its place); each has an empty default. */
public interface RewardVideoAdCallBack {
    default void onAdShow(RewardInfoBean rewardInfoBean) {
    }

    default void onAdComplete() {
    }

    default void onAdClicked() {
    }

    default void onError(String message) {
    }

    default void onReward(SwRewardBean swRewardBean) {
    }

    default void onRewardedAdClosed() {
    }

    default void onRewardVerify() {
    }
}
