/*
 * Posts every request to the main thread. There the previous toast is cancelled and a new one is
 * built, either from the BlackToastStyle view or as a plain short system toast, and it is kept in
 * current. init must supply the Application first; until then, and for empty text, calls do
 * nothing.
 */
package com.sw.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sw.toast.style.BlackToastStyle;

/** App-wide toasts: one at a time (a new one replaces the last), any thread, in the set style. */
public final class ToastUtil {
    /**
     * A main-looper handler, so show can be called from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static BlackToastStyle style;
    private static Toast current;

    private ToastUtil() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setStyle(BlackToastStyle toastStyle) {
        style = toastStyle;
    }

    public static void show(String text) {
        show(text, false);
    }

    public static void showAtCenter(String text) {
        show(text, true);
    }

    private static void show(String text, boolean center) {
        // Null or empty text, and calls made before init, are dropped silently.
        if (application == null || TextUtils.isEmpty(text)) {
            return;
        }
        MAIN.post(() -> {
            // This runs on the main thread, so current is only read and written there.
            if (current != null) current.cancel();
            Toast toast;
            if (style != null) {
                toast = new Toast(application);
                // The style's view must hold a TextView with android.R.id.message, or the next
                // line throws.
                View view = style.createView(application);
                ((TextView) view.findViewById(android.R.id.message)).setText(text);
                toast.setView(view);
                // More than 20 characters shows long: a 21-character message gets LENGTH_LONG and
                // a 20-character one gets LENGTH_SHORT.
                toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            } else {
                // Without a style, every toast is short whatever the text length.
                toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            }
            if (center) toast.setGravity(Gravity.CENTER, 0, 0);
            // Kept so the next show can cancel it.
            current = toast;
            toast.show();
        });
    }
}
