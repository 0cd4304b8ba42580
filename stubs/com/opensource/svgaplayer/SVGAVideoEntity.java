// Stand-in for the SVGA animation library's decoded animation: the parser stand-in makes one that
// holds nothing, so its drawable draws nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
