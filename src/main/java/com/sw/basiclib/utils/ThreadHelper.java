package com.sw.basiclib.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** Runs work on the main thread, or later on the background "MSDK" thread. */
public class ThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler msdk;

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static synchronized void postDelayOnMSDKThread(Runnable runnable, long delayMillis) {
        if (msdk == null) {
            HandlerThread thread = new HandlerThread("MSDK");
            thread.start();
            msdk = new Handler(thread.getLooper());
        }
        msdk.postDelayed(runnable, delayMillis);
    }
}
