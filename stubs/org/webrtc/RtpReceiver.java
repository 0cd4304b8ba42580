// Stand-in for the media engine's RTP receiver, named in the track-added callback (never called here).
package org.webrtc;

public class RtpReceiver {
}
