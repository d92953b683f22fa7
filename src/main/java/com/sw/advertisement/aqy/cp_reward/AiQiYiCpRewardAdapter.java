package com.sw.advertisement.aqy.cp_reward;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

/** TopOn custom adapter for iQiyi ring (cp) ads played as rewards; AdHandlerRegistry recognises its ads by this type. */
public class AiQiYiCpRewardAdapter extends CustomRewardVideoAdapter {
}
