/*
 * Declares the callbacks a listener implements to receive playback start, pause and completion
 * events.
 */
package tv.danmaku.ijk.media.widget;

public interface PlayStateListener {
    void start();

    void pause();

    void complete();
}
