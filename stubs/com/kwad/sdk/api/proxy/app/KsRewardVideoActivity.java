// Stand-in for the Kuaishou ad SDK's rewarded-video activity (never started by the stand-ins).
package com.kwad.sdk.api.proxy.app;

public class KsRewardVideoActivity extends com.kwad.sdk.api.proxy.BaseProxyActivity {
}
