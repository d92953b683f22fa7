// Stand-in for the Sigmob ad SDK's portrait ad activity (never started by the stand-ins).
package com.sigmob.sdk.base.common;

public class PortraitAdActivity extends android.app.Activity {
}
