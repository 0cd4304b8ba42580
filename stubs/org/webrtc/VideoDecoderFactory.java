// Stand-in for the media engine's video decoder factory type.
package org.webrtc;

public interface VideoDecoderFactory {
}
