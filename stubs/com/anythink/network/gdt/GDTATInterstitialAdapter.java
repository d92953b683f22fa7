// Stand-in for the AnyThink (TopOn) GDT network adapter: marks ads this network filled.
package com.anythink.network.gdt;

public class GDTATInterstitialAdapter extends com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter {
}
