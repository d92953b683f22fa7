package com.sw.advertisement.aqy.cp;

import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

/** TopOn custom adapter for iQiyi ring (cp) interstitials; AdHandlerRegistry recognises its ads by this type. */
public class AiQiYiCpAdapter extends CustomInterstitialAdapter {
}
