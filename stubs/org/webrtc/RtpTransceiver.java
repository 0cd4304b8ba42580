// Stand-in for the media engine's RTP transceiver, named in the track callback (never called here).
package org.webrtc;

public class RtpTransceiver {
}
