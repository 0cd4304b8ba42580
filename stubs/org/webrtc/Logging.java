// Stand-in for the media engine's logging: the severity levels a logger is registered with.
package org.webrtc;

public class Logging {
    public enum Severity {
        LS_ERROR
    }
}
