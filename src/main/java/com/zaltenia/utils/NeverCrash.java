package com.zaltenia.utils;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

/**
 * Keeps the app running after an uncaught exception. A crash on the main thread goes to the main
 * crash handler and the main thread then goes back to serving its message queue; a crash on any
 * other thread goes to the uncaught crash handler and ends only that thread. Debug mode also logs
 * each crash.
 */
public class NeverCrash {
    private static final String TAG = "NeverCrash";
    private static final NeverCrash INSTANCE = new NeverCrash();

    private boolean debugMode;
    private CrashHandler mainCrashHandler;
    private CrashHandler uncaughtCrashHandler;

    public interface CrashHandler {
        void uncaughtException(Thread thread, Throwable throwable);
    }

    public static NeverCrash getInstance() {
        return INSTANCE;
    }

    public NeverCrash setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public NeverCrash setMainCrashHandler(CrashHandler handler) {
        mainCrashHandler = handler;
        return this;
    }

    public NeverCrash setUncaughtCrashHandler(CrashHandler handler) {
        uncaughtCrashHandler = handler;
        return this;
    }

    /** Replaces the default uncaught-exception handler. */
    public void register(Application application) {
        final Thread mainThread = application.getMainLooper().getThread();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (thread != mainThread) {
                handle(uncaughtCrashHandler, thread, throwable);
                return;
            }
            handle(mainCrashHandler, thread, throwable);
            // The crash ended the main loop; run it again on this thread, catching each later crash.
            while (true) {
                try {
                    Looper.loop();
                    return;
                } catch (Throwable e) {
                    handle(mainCrashHandler, thread, e);
                }
            }
        });
    }

    private void handle(CrashHandler handler, Thread thread, Throwable throwable) {
        if (debugMode) {
            Log.e(TAG, "crash in " + thread.getName(), throwable);
        }
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
