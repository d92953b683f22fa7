// Stand-in for the Moku (fendasz) task-wall SDK: its task wall can't be had here, so it has no permissions of its own to ask for.
package com.fendasz.moku.planet.helper;

import android.app.Activity;

public class MokuHelper {
    public static void requestPermissions(Activity activity) {
    }
}
