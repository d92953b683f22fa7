// Stand-in for the AnyThink (TopOn) SDK: base type of a network's rewarded-video adapter.
package com.anythink.rewardvideo.unitgroup.api;

public abstract class CustomRewardVideoAdapter {
}
