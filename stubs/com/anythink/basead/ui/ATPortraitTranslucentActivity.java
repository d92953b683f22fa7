// Stand-in for the AnyThink (TopOn) SDK's translucent ad-playing activity (never started by the stand-ins).
package com.anythink.basead.ui;

public class ATPortraitTranslucentActivity extends ATPortraitActivity {
}
