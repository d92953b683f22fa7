// Stand-in for the AnyThink (TopOn) Baidu network adapter: marks ads this network filled.
package com.anythink.network.baidu;

public class BaiduATRewardedVideoAdapter extends com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter {
}
