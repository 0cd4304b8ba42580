// Stand-in for the media engine's software encoder factory: there are no encoders here.
package org.webrtc;

public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
}
