/*
 * Keeps a static reference to the Application and tracks the activity most recently created or
 * resumed, through lifecycle callbacks registered in onCreate. getInstance returns null until
 * onCreate has run, and SPUtils reaches SharedPreferences through it, so those helpers work only
 * after that point.
 */
package com.sw.basiclib.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** The app's Application base: a static instance and the activity currently in front. */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Held weakly, so a finished activity can still be garbage-collected; get() may therefore
     * return null even before onActivityDestroyed clears it.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static BaseApplication getInstance() {
        return instance;
    }

    /** The most recently created or resumed activity that is not yet destroyed, or null. */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creation and resumption both overwrite the reference. Returning to an earlier
                // activity makes it current again through onActivityResumed.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the one held. If A starts B and A is
                // destroyed later, B stays current.
                if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
            }
        });
    }
}
