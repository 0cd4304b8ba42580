// Stand-in for the SVGA animation library's decoded animation: the parser stand-in never makes one.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
}
