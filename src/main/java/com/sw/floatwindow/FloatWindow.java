/*
 * Keeps one app-wide badge, the icon of the calling activity's app, 48dp square, added to that
 * activity's decor view at the stored x and y margins. The Builder writes those coordinates into
 * the shared instance, show replaces any earlier badge, and hide detaches it.
 */
package com.sw.floatwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A small floating badge (the app icon) laid over an ad while it plays, at the position set
 * once through init().setAbsoluteXY(x, y) (pixels from the top left).
 */
public class FloatWindow {
    /**
     * The one instance that both the Builder and getInstance use.
     */
    private static final FloatWindow instance = new FloatWindow();

    private int x;
    private int y;
    private ImageView view;

    public static Builder init() {
        return new Builder();
    }

    public static FloatWindow getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removes any earlier badge first, so at most one is attached at a time.
        hide();
        ImageView badge = new ImageView(activity);
        badge.setImageResource(activity.getApplicationInfo().icon);
        // 48dp in pixels: at density 3.0 that is 144, and fractional results are truncated toward
        // zero.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // Anchored at the top left, so the margins below act as pixel offsets from the decor
        // view's corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(badge, params);
        view = badge;
    }

    public void hide() {
        // The parent check skips removal when the badge was never attached or is already detached.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    public boolean isShowing() {
        // True from show until the next hide, whether or not the badge is still on screen.
        return view != null;
    }

    public static class Builder {
        /**
         * Writes straight into the singleton; a badge already showing keeps its old spot until the
         * next show.
         */
        public Builder setAbsoluteXY(int x, int y) {
            instance.x = x;
            instance.y = y;
            return this;
        }
    }
}
