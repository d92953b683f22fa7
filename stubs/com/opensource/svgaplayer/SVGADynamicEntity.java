// Stand-in for SVGAPlayer: the texts and images that replace an animation's keyed layers.
package com.opensource.svgaplayer;

import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    /** The text put in for each layer key, as it was given. */
    public final Map<String, Object> dynamicText = new HashMap<>();

    public void setDynamicText(StaticLayout layout, String forKey) {
        dynamicText.put(forKey, layout.getText());
    }

    public void setDynamicText(CharSequence text, String forKey) {
        dynamicText.put(forKey, text);
    }
}
