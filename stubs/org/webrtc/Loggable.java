// Stand-in for the media engine's injectable logger: the engine stand-in never writes to it.
package org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
