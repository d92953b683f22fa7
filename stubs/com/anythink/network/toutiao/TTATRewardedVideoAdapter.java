// Stand-in for the AnyThink (TopOn) TT network adapter: marks ads this network filled.
package com.anythink.network.toutiao;

public class TTATRewardedVideoAdapter extends com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter {
}
