// Stand-in for the Kuaishou ad SDK's proxy activity base (never started by the stand-ins).
package com.kwad.sdk.api.proxy;

public class BaseProxyActivity extends android.app.Activity {
}
