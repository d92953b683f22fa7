// Stand-in for the AnyThink (TopOn) Baidu network adapter: marks ads this network filled.
package com.anythink.network.baidu;

public class BaiduATInterstitialAdapter extends com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter {
}
