// Stand-in for the AnyThink (TopOn) SDK: base type of a network's splash adapter.
package com.anythink.splashad.unitgroup.api;

public abstract class CustomSplashAdapter {
}
