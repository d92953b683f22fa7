// Stand-in for the AnyThink (TopOn) SDK: download-confirm details a network may pass (none here).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
