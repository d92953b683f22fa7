// Stand-in for the AnyThink (TopOn) Sigmob network adapter: marks ads this network filled.
package com.anythink.network.sigmob;

public class SigmobATRewardedVideoAdapter extends com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter {
}
