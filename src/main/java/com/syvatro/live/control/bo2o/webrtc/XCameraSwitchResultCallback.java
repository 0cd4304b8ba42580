/*
 * Reports the result of a camera switch: which camera is now active, or an error description.
 */
package com.syvatro.live.control.bo2o.webrtc;

public interface XCameraSwitchResultCallback {
    void onCameraSwitchDone(boolean isFrontCamera);
    void onCameraSwitchError(String errorDesc);
}
