// Stand-in for the AnyThink (TopOn) SDK's own ad-playing activity (never started by the stand-ins).
package com.anythink.basead.ui;

import android.app.Activity;

public class ATPortraitActivity extends Activity {
}
