// Stand-in for the AnyThink (TopOn) SDK: base type of a network's interstitial adapter.
package com.anythink.interstitial.unitgroup.api;

public abstract class CustomInterstitialAdapter {
}
