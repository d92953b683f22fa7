/*
 * Builds the toast view: a single centred TextView with 14sp white text, padding, and a rounded
 * GradientDrawable background, all sized in dp.
 */
package com.sw.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Toast look: white text on a rounded, nearly opaque black box. */
public class BlackToastStyle {
    public View createView(Context context) {
        // Pixels per dp, used to scale the padding and the corner radius.
        float dp = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        // ToastUtil finds the text by this id, so it must stay.
        text.setId(android.R.id.message);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.CENTER);
        // 24dp across and 12dp top and bottom; at density 2.0 that is 48 and 24 pixels.
        int h = (int) (24 * dp), v = (int) (12 * dp);
        text.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour with alpha byte 0xEC, which is 236 of 255.
        background.setColor(0xEC000000);
        background.setCornerRadius(10 * dp);
        text.setBackground(background);
        return text;
    }
}
