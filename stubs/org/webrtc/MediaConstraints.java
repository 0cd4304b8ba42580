// Stand-in for the media engine's offer/answer and source constraints (the app sets none).
package org.webrtc;

public class MediaConstraints {
}
