/*
 * Plays one path at a time through a platform MediaPlayer drawn onto this TextureView's surface.
 * It keeps what the caller asked for (wantPlay, pendingSeek, speed, volume) apart from what the
 * player has reached (prepared). Requests made before preparation are stored and replayed in the
 * prepared callback, so start, seekTo and setVolume can come any time after setVideoPath. Player
 * callbacks update that state, prompt the MediaController to redraw and pass events on to the
 * IMediaPlayer listeners. The transform rescales the picture whenever the view, video size, layout
 * or cutout changes.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view over android.media.MediaPlayer, drawn on a TextureView so it can be animated (the
 * player is prepared at once and gets the surface when there is one). The
 * picture keeps its aspect ratio inside the view. Layouts: 1/4 normal, 5 portrait full screen,
 * 6 landscape full screen (kept clear of the display cutout), 7 sized by setHolderInfo.
 * Positions are in milliseconds. The listeners get no player object (null).
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer player;
    private Surface surface;
    private String path;
    private boolean prepared;
    /**
     * The requested play state. release(false) keeps it, so a new path opened while playing starts
     * by itself once prepared.
     */
    private boolean wantPlay;
    private boolean live;
    /**
     * Position in ms to apply once prepared; -1 means none.
     */
    private long pendingSeek = -1;
    private float speed = 1f;
    private float volume = 1f;
    private int videoWidth;
    private int videoHeight;
    /**
     * Only 6 and 7 change behaviour in this class: 6 fits inside the cutout insets, and 7 measures
     * to setHolderInfo's size.
     */
    private int videoLayout = 1;
    private int holderWidth;
    private int holderHeight;
    /**
     * Left, top, right and bottom insets in pixels, read only in layout 6.
     */
    private final int[] cutOut = new int[4];
    private MediaController mediaController;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        setVideoPath(path, null);
    }

    /**
     * The verify code of encrypted videos is not needed by this player, which plays plain ones.
     */
    public void setVideoPath(String path, String verifyCode) {
        this.path = path;
        // Keeps a seek stored for the previous path from carrying over to the new one.
        pendingSeek = -1;
        openVideo();
    }

    private void openVideo() {
        if (path == null) {
            return;
        }
        // Frees the old player but keeps wantPlay, so switching paths keeps the play or pause
        // choice.
        release(false);
        player = new MediaPlayer();
        // Replays the stored requests: volume, then the pending seek, then start if it was asked
        // for.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            player.setVolume(volume, volume);
            if (pendingSeek >= 0) {
                player.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            if (wantPlay) {
                start();
            } else if (mediaController != null) {
                mediaController.updatePausePlay();
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            // The picture can only be fitted once its size is known, so the transform is redone
            // here.
            applyTransform();
            if (mediaController != null) {
                mediaController.onVideoSizeChange(width, height);
            }
        });
        player.setOnCompletionListener(mp -> {
            // Clears the request so isPlaying turns false and the controller's poll stops.
            wantPlay = false;
            if (mediaController != null) {
                mediaController.updatePausePlay();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(null);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error handled, so the platform player does not go on to
            // call the completion listener.
            prepared = false;
            wantPlay = false;
            if (onErrorListener != null) {
                onErrorListener.onError(null, what, extra);
            }
            return true;
        });
        // Answers false, meaning unhandled, when no listener is set.
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(null, what, extra));
        try {
            player.setDataSource(getContext(), Uri.parse(path));
            // The surface may not exist yet; onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        wantPlay = true;
        // Before preparation only the request is recorded; the prepared callback calls start
        // again.
        if (prepared) {
            player.start();
            applySpeed();
        }
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
        }
        wantPlay = false;
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    /**
     * The state asked for (started and not paused since), not the platform player's answer: its
     * start and pause take effect asynchronously, so right after start() it may still say "not
     * playing", and the screens would take a playing video for a paused one.
     */
    public boolean isPlaying() {
        return prepared && wantPlay;
    }

    public void seekTo(long position) {
        // Live streams and unprepared players store the position in pendingSeek instead, and the
        // prepared callback applies it.
        if (prepared && !live) {
            player.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * -1 while nothing is loaded or for a live stream.
     */
    public long getDuration() {
        return prepared && !live ? player.getDuration() : -1;
    }

    public void stopPlayback() {
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (player != null) {
            // clearTargetState decides whether wantPlay survives: openVideo passes false,
            // stopPlayback passes true.
            player.reset();
            player.release();
            player = null;
        }
        prepared = false;
        if (clearTargetState) {
            wantPlay = false;
        }
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public float getPlaybackSpeed() {
        return speed;
    }

    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        // Applied only while playing, because setting a non-zero speed on the platform player also
        // starts it; otherwise start applies it later.
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        try {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        } catch (RuntimeException e) {
            // The platform player refuses this speed or source; it plays at normal speed.
        }
    }

    public void setVolume(float volume) {
        // Stored so the prepared callback gives a newly opened player the same level.
        this.volume = volume;
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public int getVideoLayout() {
        return videoLayout;
    }

    public void setVideoLayout(int layout) {
        videoLayout = layout;
        requestLayout();
        applyTransform();
    }

    public void setHolderInfo(int width, int height) {
        holderWidth = width;
        holderHeight = height;
        requestLayout();
    }

    public void setCutOut(int left, int top, int right, int bottom) {
        cutOut[0] = left;
        cutOut[1] = top;
        cutOut[2] = right;
        cutOut[3] = bottom;
        applyTransform();
    }

    /**
     * A video taller than wide can fill the screen upright.
     */
    public boolean hasPortraitFullScreenMode() {
        // False until the size callback has supplied a size, since 0 > 0 is false.
        return videoHeight > videoWidth;
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In layout 7 with a known holder size, the parent's measure specs are ignored.
        if (videoLayout == 7 && holderWidth > 0 && holderHeight > 0) {
            setMeasuredDimension(holderWidth, holderHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyTransform();
    }

    /**
     * Scales the picture to fit inside the view (inside the cutout-free part in layout 6), centred.
     */
    private void applyTransform() {
        int w = getWidth(), h = getHeight();
        // Nothing is fitted until the view is laid out and the video size is known.
        if (w == 0 || h == 0 || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        boolean clear = videoLayout == 6;
        float left = clear ? cutOut[0] : 0, top = clear ? cutOut[1] : 0;
        float areaW = w - left - (clear ? cutOut[2] : 0), areaH = h - top - (clear ? cutOut[3] : 0);
        // The scale keeps the aspect ratio. Example: a 1080 × 1920 view with a 1280 × 720 video
        // and no cutout gives scale min(0.84375, 2.67) = 0.84375, a 1080 × 607.5 picture.
        float scale = Math.min(areaW / videoWidth, areaH / videoHeight);
        float fitW = videoWidth * scale, fitH = videoHeight * scale;
        Matrix m = new Matrix();
        // A TextureView stretches its content over the whole view, so the scale is relative to the
        // view: here x 1.0 and y 607.5/1920 ≈ 0.316. The translation then moves it down (1920 −
        // 607.5)/2 = 656.25 px to centre it.
        m.setScale(fitW / w, fitH / h);
        m.postTranslate(left + (areaW - fitW) / 2, top + (areaH - fitH) / 2);
        setTransform(m);
        invalidate();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wraps the texture so a player opened earlier, or later in openVideo, can draw into it.
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            // The player is detached before the surface is released.
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets the view release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
