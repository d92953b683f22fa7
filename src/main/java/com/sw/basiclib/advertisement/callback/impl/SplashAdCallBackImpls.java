package com.sw.basiclib.advertisement.callback.impl;

import com.sw.basiclib.entity.RewardInfoBean;

/** Events of an open-screen ad; callers override the ones they need. */
public class SplashAdCallBackImpls {
    public void onAdShow(RewardInfoBean rewardInfoBean) {
    }

    public void onAdDismissed() {
    }

    public void onError(String message) {
    }
}
