/*
 * A FrameLayout that shows a remote video render box, covered by an image and text for every
 * status except VIDEO_STATUS_VIDEO. Any constructor inflates bo2o_video_view into the view and
 * then asks for the waiting state. updateVideoStateView posts the change to the view's message
 * queue, and applyVideoStatus updates the cover only when the status changes.
 */
package com.syvatro.live.control.bo2o.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvatro.live.R;
import com.syvatro.live.control.bo2o.webrtc.XRTCVideoRenderBox;
import com.syvatro.live.util.KLog;

public class RTCVideoView extends FrameLayout {

    private View coverView;

    private ImageView coverImage;

    private TextView coverText;

    private XRTCVideoRenderBox videoRenderBox;

    public XRTCVideoRenderBox getVideoRenderBox() {
        return videoRenderBox;
    }

    /**
     * Starts as VIDEO_STATUS_VIDEO so the WAIT request posted by initView differs from it and the
     * waiting cover is actually applied; starting with WAIT would skip that first update.
     */
    private VideoStatus videoStatus = VideoStatus.VIDEO_STATUS_VIDEO;

    /**
     * Reflects the last status applied, which lags a posted update until it has run.
     */
    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public enum VideoStatus {
        // 播放
        VIDEO_STATUS_VIDEO,
        // 等待上课
        VIDEO_STATUS_WAIT,
        // 导师离线
        VIDEO_STATUS_OFFLINE,
        // 问题
        VIDEO_STATUS_PROBLEM,
        // 导师摄像头未开启
        VIDEO_STATUS_CLOSE,
        // 连接中断

        VIDEO_STATUS_DISCONNECT,
    }

    /**
     * Every constructor ends by calling initView.
     */
    public RTCVideoView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RTCVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RTCVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RTCVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // With this as parent and attach set to true, the layout's children are added straight
        // into this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.bo2o_video_view, this, true);
        coverView = view.findViewById(R.id.o2o_video_cover);
        coverImage = view.findViewById(R.id.o2o_video_cover_image);
        coverText = view.findViewById(R.id.o2o_video_cover_text);
        videoRenderBox = view.findViewById(R.id.o2o_video_layout);
        updateVideoStateView(VideoStatus.VIDEO_STATUS_WAIT);
    }

    public void updateVideoStateView(VideoStatus status) {
        // post runs the change on the UI thread after the work already queued, so callers may be
        // on any thread.
        post(() -> applyVideoStatus(status));
    }

    private void applyVideoStatus(VideoStatus status) {
        // Logs the lower-cased constant name, e.g. "video_status_wait".
        KLog.d("RTCVideoView", "set video view status: " + status.name().toLowerCase());
        // Guards against running before the views have been found.
        if (coverView == null) {
            return;
        }
        // Repeating the current status changes nothing.
        if (videoStatus != status) {
            videoStatus = status;
            if (videoStatus != VideoStatus.VIDEO_STATUS_VIDEO) {
                coverView.setVisibility(VISIBLE);
            } else {
                coverView.setVisibility(GONE);
            }
            switch (status) {
                case VIDEO_STATUS_WAIT:
                    coverImage.setImageResource(R.drawable.bo2o_tutor_room_video_wait);
                    coverText.setText("等待上课");
                    break;
                case VIDEO_STATUS_OFFLINE:
                    coverImage.setImageResource(R.drawable.bo2o_tutor_room_video_offline);
                    coverText.setText("已离线");
                    break;
                case VIDEO_STATUS_PROBLEM:
                    coverImage.setImageResource(R.drawable.bo2o_tutor_room_video_problem);
                    coverText.setText("摄像头异常");
                    break;
                case VIDEO_STATUS_CLOSE:
                    coverImage.setImageResource(R.drawable.bo2o_tutor_room_video_close);
                    coverText.setText("摄像头未开启");
                    break;
                case VIDEO_STATUS_DISCONNECT:
                    coverImage.setImageResource(R.drawable.bo2o_tutor_room_video_disconnect);
                    coverText.setText("连接中断");
                    break;
                // VIDEO_STATUS_VIDEO reaches here; the image and text keep their last values,
                // since the cover is hidden.
                default:
                    break;
            }
        }
    }
}
