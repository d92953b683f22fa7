// Stand-in for the Baidu ad SDK's rewarded-video activity (never started by the stand-ins).
package com.baidu.mobads.sdk.api;

public class MobRewardVideoActivity extends android.app.Activity {
}
