// Stand-in for the media engine's software decoder factory: there are no decoders here.
package org.webrtc;

public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
