// Stand-in for the AnyThink (TopOn) KS network adapter: marks ads this network filled.
package com.anythink.network.ks;

public class KSATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
