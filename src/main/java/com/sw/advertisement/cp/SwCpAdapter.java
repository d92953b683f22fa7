package com.sw.advertisement.cp;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

/** TopOn custom adapter for the Sw Cp (彩铃) platform, interstitials played as rewards; AdHandlerRegistry recognises its ads by this type. */
public class SwCpAdapter extends CustomRewardVideoAdapter {
}
