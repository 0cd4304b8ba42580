/*
 * Attaches video sinks to media streams so that each sink renders at most one stream's video track
 * at a time. sinkToStream records the stream a sink shows and streamToTrack the track chosen for
 * each stream; rebinding a sink removes it from its previous track, and the stream's entry is
 * dropped once no sink refers to it. Local and remote surface views are built with the same setup.
 */
package com.syvatro.live.control.bo2o.webrtc.renderer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syvatro.live.control.bo2o.webrtc.renderer.video.XRTCSurfaceView;
import com.syvatro.live.util.KLog;

import java.util.HashMap;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

public class XRTCRenderManager {

    private HashMap<VideoSink, MediaStream> sinkToStream = new HashMap<>();

    private HashMap<MediaStream, VideoTrack> streamToTrack = new HashMap<>();

    /**
     * Picks the last video track, e.g. index 1 of a stream with two, and enables it. A stream with
     * no video track leaves the sink's previous binding untouched.
     */
    private void bindSinkToStream(VideoSink videoSink, MediaStream mediaStream) {
        KLog.d("RTCRenderManager", "attaching video renderer to media stream (" + mediaStream + ")");

        int videoTrackCount = mediaStream.videoTracks.size();
        if (videoTrackCount > 0) {
            VideoTrack videoTrack = mediaStream.videoTracks.get(videoTrackCount - 1);
            videoTrack.setEnabled(true);

            MediaStream prevStream = sinkToStream.get(videoSink);
            if(prevStream != null){
                VideoTrack prevTrack = streamToTrack.get(prevStream);
                if(prevTrack != null){
                    prevTrack.removeSink(videoSink);
                    sinkToStream.remove(videoSink);
                    // Several sinks may share one stream, so its track entry is removed only when
                    // no other sink still shows it.
                    if (!sinkToStream.containsValue(prevStream)) {
                        streamToTrack.remove(prevStream);
                    }
                }
            }

            videoTrack.addSink(videoSink);
            sinkToStream.put(videoSink, mediaStream);
            streamToTrack.put(mediaStream, videoTrack);
        } else {
            KLog.w("RTCRenderManager", "fail to attach video render to media stream ("
                    + mediaStream + "), no video track.");
        }
    }

    /**
     * Initialised without renderer events; media-overlay Z order lets it sit on top of another
     * video surface, and aspect-fit scaling letterboxes instead of cropping.
     */
    private static XRTCSurfaceView createSurfaceView(Context context, EglBase.Context eglContext) {
        XRTCSurfaceView surfaceViewRenderer = new XRTCSurfaceView(context);
        surfaceViewRenderer.init(eglContext, null);
        surfaceViewRenderer.setZOrderMediaOverlay(true);
        surfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        return surfaceViewRenderer;
    }

    /**
     * Same configuration as the remote view.
     */
    public static XRTCSurfaceView createLocalSurfaceView(@NonNull Context context, @NonNull EglBase.Context eglContext) {
        return createSurfaceView(context, eglContext);
    }

    public static XRTCSurfaceView createRemoteSurfaceView(@NonNull Context context, @NonNull EglBase.Context eglContext) {
        return createSurfaceView(context, eglContext);
    }

    public void attachVideoRenderToMediaStream(@NonNull VideoSink videoSink, @NonNull MediaStream mediaStream) {
        bindSinkToStream(videoSink, mediaStream);
    }
}
