// Stand-in for the AnyThink (TopOn) KS network adapter: marks ads this network filled.
package com.anythink.network.ks;

public class KSATRewardedVideoAdapter extends com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter {
}
