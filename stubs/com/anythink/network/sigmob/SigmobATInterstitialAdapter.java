// Stand-in for the AnyThink (TopOn) Sigmob network adapter: marks ads this network filled.
package com.anythink.network.sigmob;

public class SigmobATInterstitialAdapter extends com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter {
}
