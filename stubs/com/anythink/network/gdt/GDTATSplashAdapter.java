// Stand-in for the AnyThink (TopOn) GDT network adapter: marks ads this network filled.
package com.anythink.network.gdt;

public class GDTATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
