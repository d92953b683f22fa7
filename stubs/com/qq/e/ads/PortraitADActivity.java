// Stand-in for the Tencent GDT ad SDK's portrait ad activity (never started by the stand-ins).
package com.qq.e.ads;

public class PortraitADActivity extends android.app.Activity {
}
