// Stand-in for the Pangle (CSJ) SDK's ad activity (never started by the stand-ins).
package com.bytedance.sdk.openadsdk.stub.activity;

public class Stub_Standard_Activity extends android.app.Activity {
}
