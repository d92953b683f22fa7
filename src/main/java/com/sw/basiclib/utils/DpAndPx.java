/*
 * Both overloads scale dp by a display density and round; they differ only in where the density
 * comes from.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixels, rounded. */
public class DpAndPx {
    public static int dip2px(Context context, float dp) {
        // Uses the given context's density; for example, 10 dp at density 2.75 is 27.5, which
        // rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        // Uses the system resources, so no Context is needed; dp2px delegates here.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }
}
