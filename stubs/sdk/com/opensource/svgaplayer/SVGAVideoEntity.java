// Stand-in for SVGAPlayer's SVGAVideoEntity: a decoded animation, known by its source (no frames are decoded here).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
