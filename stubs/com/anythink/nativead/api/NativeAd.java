// Stand-in for the AnyThink (TopOn) SDK: one loaded native ad, rendered as a plain creative.
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAd {
    private ATNativeAdView view;

    /** Puts the creative, a plain "AD" banner, into the ad view. */
    public void renderAdContainer(ATNativeAdView view) {
        this.view = view;
        TextView creative = new TextView(view.getContext());
        creative.setText("AD");
        creative.setGravity(Gravity.CENTER);
        creative.setMinHeight(200);
        creative.setBackgroundColor(Color.LTGRAY);
        creative.setTextColor(Color.BLACK);
        view.removeAllViews();
        view.addView(creative, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        if (view != null) view.removeAllViews();
        view = null;
    }
}
