// Stand-in for SVGAPlayer: a decoded animation (here it carries only the asset's name).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final String name;

    public SVGAVideoEntity(String name) {
        this.name = name;
    }
}
