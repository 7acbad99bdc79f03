// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer: a clip that was read; this
// stand-in keeps nothing of it, as it draws none.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
