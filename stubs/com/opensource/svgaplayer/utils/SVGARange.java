// Stand-in for the SVGA animation library's frame range (first frame and frame count) to play.
package com.opensource.svgaplayer.utils;

public class SVGARange {
    public SVGARange(int location, int length) {
    }
}
