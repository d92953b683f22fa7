// Stand-in for the AnyThink (TopOn) GDT network adapter: marks ads this network filled.
package com.anythink.network.gdt;

public class GDTATRewardedVideoAdapter extends com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter {
}
