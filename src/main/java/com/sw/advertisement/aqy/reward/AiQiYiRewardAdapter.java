package com.sw.advertisement.aqy.reward;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

/** TopOn custom adapter for iQiyi rewarded videos; AdHandlerRegistry recognises its ads by this type. */
public class AiQiYiRewardAdapter extends CustomRewardVideoAdapter {
}
