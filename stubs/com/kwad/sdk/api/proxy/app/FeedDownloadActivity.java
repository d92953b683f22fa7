// Stand-in for the Kuaishou ad SDK's download activity (never started by the stand-ins).
package com.kwad.sdk.api.proxy.app;

public class FeedDownloadActivity extends com.kwad.sdk.api.proxy.BaseProxyActivity {
}
