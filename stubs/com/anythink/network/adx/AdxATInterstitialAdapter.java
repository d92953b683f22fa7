// Stand-in for the AnyThink (TopOn) Adx network adapter: marks ads this network filled.
package com.anythink.network.adx;

public class AdxATInterstitialAdapter extends com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter {
}
