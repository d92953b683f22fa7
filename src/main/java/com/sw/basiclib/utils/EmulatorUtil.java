/*
 * Three independent checks, each returning a boolean and needing no permission: a global settings
 * read, an intent resolution against PackageManager, and string matches on android.os.Build
 * fields.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Device risk signals sent with login: USB debugging, a phone dialer, emulator build traits. */
public class EmulatorUtil {
    public static boolean enableAdb(Context context) {
        // A missing setting reads as 0, so the result is false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    public static boolean canCallTel(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        // True when any installed activity handles a dial intent; the intent is only resolved,
        // never started.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean isEmulator(Context context) {
        // True as soon as any one trait matches. The matches are case-sensitive substring and
        // prefix tests, so a device whose PRODUCT merely contains "sdk" is also reported.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }
}
