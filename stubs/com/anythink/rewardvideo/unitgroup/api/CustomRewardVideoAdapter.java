// Stand-in for the AnyThink (TopOn) SDK: base type of a network's rewarded-video adapter.
package com.anythink.rewardvideo.unitgroup.api;

public abstract class CustomRewardVideoAdapter {
    /** The app the filled ad promotes: name, package, company (the cache sets it as it fills, a_2.fill). */
    public String[] app;
}
