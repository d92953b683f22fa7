// Stand-in for the JLaTeXMath Android port's set-up: keeps the application context its formula drawing would read fonts through.
package org.scilab.forge.jlatexmath.core;

import android.content.Context;

public class AjLatexMath {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
