// Stand-in for the media engine's video encoder factory type.
package org.webrtc;

public interface VideoEncoderFactory {
}
