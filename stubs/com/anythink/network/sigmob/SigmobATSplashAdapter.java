// Stand-in for the AnyThink (TopOn) Sigmob network adapter: marks ads this network filled.
package com.anythink.network.sigmob;

public class SigmobATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
