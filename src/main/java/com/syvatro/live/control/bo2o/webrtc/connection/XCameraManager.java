/*
 * Opens one WebRTC camera capturer chosen by XRTCSetting and switches it between cameras.
 * openCamera uses Camera2 only when the setting's effective Camera2 flag is on and the device
 * supports it. Otherwise it uses Camera1, writing to a texture unless beautify is on.
 * createCapturer walks the enumerated device names and returns the first matching camera for which
 * a capturer could be created. The capturer and camera count from the last openCamera are kept for
 * switchCamera, so switching only works after a successful open; camera events are only logged.
 */
package com.syvatro.live.control.bo2o.webrtc.connection;

import android.content.Context;

import com.syvatro.live.control.bo2o.webrtc.XCameraSwitchResultCallback;
import com.syvatro.live.control.bo2o.webrtc.XRTCSetting;
import com.syvatro.live.util.KLog;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;

public class XCameraManager {
    private Context context;
    private CameraVideoCapturer capturer;
    private XRTCSetting setting;
    /**
     * Number of devices seen by the last createCapturer. isTargetCamera reads it, and switchCamera
     * refuses to switch when it is below two.
     */
    private int cameraCount;

    public XCameraManager(Context context, XRTCSetting setting){
        this.context = context;
        this.setting = setting;
    }

    private CameraVideoCapturer createCapturer(CameraEnumerator cameraEnumerator){
        String[] deviceNames = cameraEnumerator.getDeviceNames();
        // Set before the loop because isTargetCamera depends on it to accept the only camera
        // regardless of facing.
        cameraCount = deviceNames.length;
        if(cameraCount == 0){
            KLog.e("CameraManager", "fail to create camera: no camera!");
            return null;
        }


        KLog.i("CameraManager", "looking for target camera in " + deviceNames.length + " cameras");
        CameraVideoCapturer videoCapturer = null;
        // The first match wins. With cameras [back, front] and FRONT selected, back is skipped and
        // front is tried. If creating a capturer for a match returns null, the loop moves on to
        // the next match.
        for(String deviceName : deviceNames){
            //检查目标摄像头
            if(!isTargetCamera(cameraEnumerator, deviceName)){
                continue;
            }

            KLog.i("CameraManager", "creating camera capture...");
            // Every callback only writes a log line; no state here changes on camera errors or
            // disconnects.
            videoCapturer = cameraEnumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
                @Override
                public void onCameraError(String s) {
                    KLog.i("CameraManager", "callback - onCameraError - " + s);
                }

                @Override
                public void onCameraDisconnected() {
                    KLog.i("CameraManager", "callback - onCameraDisconnected");
                }

                @Override
                public void onCameraFreezed(String s) {
                    KLog.i("CameraManager", "callback - onCameraFreezed - " + s);
                }

                @Override
                public void onCameraOpening(String s) {
                    KLog.i("CameraManager", "callback - onCameraOpening - " + s);
                }

                @Override
                public void onFirstFrameAvailable() {
                    KLog.i("CameraManager", "callback - onFirstFrameAvailable");
                }

                @Override
                public void onCameraClosed() {
                    KLog.i("CameraManager", "callback - onCameraClosed");
                }
            });

            if(videoCapturer != null){
                return videoCapturer;
            }
        }

        if(videoCapturer == null){
            KLog.w("CameraManager", "creating camera capture fail");
        }

        return null;
    }

    private boolean isCamera2Supported(){
        // isUseCamera2 already returns false while beautify is on, so beautify always leads to
        // Camera1.
        if(setting == null || !setting.isUseCamera2()){
            return false;
        }

        boolean supportCamera2 = false;
        try{
            // An exception from the support check counts as unsupported, and openCamera falls back
            // to Camera1.
            supportCamera2 = Camera2Enumerator.isSupported(context);
        }catch (Exception e){
            e.printStackTrace();
        }

        return supportCamera2;
    }

    private boolean isTargetCamera(CameraEnumerator cameraEnumerator, String deviceName){
        boolean isTargetCamera = false;

        // A null setting is treated as ANY.
        XRTCSetting.CAMERA_FACING_ID cameraType = setting != null ? setting.getCameraID() : XRTCSetting.CAMERA_FACING_ID.ANY;
        // With a single camera any facing is accepted, so a device with only a back camera still
        // opens under the FRONT default. BACK is matched as any camera not reporting front-facing.
        if(cameraCount == 1 || cameraType == XRTCSetting.CAMERA_FACING_ID.ANY){
            isTargetCamera = true;
        }else if(setting.getCameraID() == XRTCSetting.CAMERA_FACING_ID.FRONT){
            isTargetCamera =  cameraEnumerator.isFrontFacing(deviceName);
        }else{
            isTargetCamera =  !cameraEnumerator.isFrontFacing(deviceName);
        }

        return isTargetCamera;
    }

    public Context getCameraContext(){
        return context;
    }

    /**
     * 打开摄像头
     * @return null表示打开失败
     */
    public CameraVideoCapturer openCamera(){
        if(isCamera2Supported()){
            KLog.i("CameraManager", "creating capturer using camera2 API.");
            capturer = createCapturer(new Camera2Enumerator(context));
        }else{
            KLog.i("CameraManager", "creating capturer using camera1 API, and capture to surface, and may lost performance");
            // With beautify on, Camera1 writes to byte buffers instead of a texture. That matches
            // XBeautyHelper, which filters only NV21Buffer frames and passes texture frames
            // through.
            boolean useCapturerToTexture = true;
            if(setting != null && setting.isBeautifyEnabled()){
                useCapturerToTexture = false;
            }
            capturer = createCapturer(new Camera1Enumerator(useCapturerToTexture));
        }

        if(capturer == null) {
            capturer = null;
            KLog.e("CameraManager", "failed to open camera");
        }

        // Returns null when no camera exists, none matched, or every creation attempt failed.
        return capturer;
    }

    /**
     * Checks run in order: a capturer must exist, then at least two cameras. Each failure is
     * reported to the callback, if there is one, and logged, and the capturer is left alone.
     * Otherwise the capturer's switch result is forwarded unchanged to the callback.
     */
    public void switchCamera(final XCameraSwitchResultCallback switchResultCallback){
        if(capturer == null){
            if(switchResultCallback != null){
                switchResultCallback.onCameraSwitchError("failed to switch camera. video capture is null");
            }
            KLog.e("CameraManager", "failed to switch camera. video capture is null");
            return;
        }

        // cameraCount comes from the enumeration in the last openCamera.
        if(cameraCount < 2){
            if(switchResultCallback != null){
                switchResultCallback.onCameraSwitchError("failed to switch camera. The number of camera is less than 2");
            }
            KLog.e("CameraManager", "failed to switch camera. The number of camera is less than 2");
            return;
        }

        KLog.i("CameraManager", "switch camera");
        capturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean b) {
                if(switchResultCallback != null){
                    switchResultCallback.onCameraSwitchDone(b);
                }
            }

            @Override
            public void onCameraSwitchError(String s) {
                if(switchResultCallback != null){
                    switchResultCallback.onCameraSwitchError(s);
                }
            }
        });
    }
}
