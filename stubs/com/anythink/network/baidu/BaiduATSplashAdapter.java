// Stand-in for the AnyThink (TopOn) Baidu network adapter: marks ads this network filled.
package com.anythink.network.baidu;

public class BaiduATSplashAdapter extends com.anythink.splashad.unitgroup.api.CustomSplashAdapter {
}
