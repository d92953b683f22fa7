// Stand-in for the AnyThink (TopOn) TT network adapter: marks ads this network filled.
package com.anythink.network.toutiao;

public class TTATInterstitialAdapter extends com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter {
}
