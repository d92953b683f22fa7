package com.sw.advertisement.kp;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

/** TopOn custom adapter for the Sw Kp (看铃) platform, splash ads played as rewards; AdHandlerRegistry recognises its ads by this type. */
public class SwKpAdapter extends CustomRewardVideoAdapter {
}
