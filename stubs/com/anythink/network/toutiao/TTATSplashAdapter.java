// Stand-in for the AnyThink (TopOn) TT network adapter: marks ads this network filled.
package com.anythink.network.toutiao;

public class TTATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
