package com.sw.advertisement.cp;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

/** TopOn custom adapter for the Sw Qp (彩铃聚合) platform, interstitials played as rewards; AdHandlerRegistry recognises its ads by this type. */
public class SwQpAdapter extends CustomRewardVideoAdapter {
}
