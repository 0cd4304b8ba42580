// Stand-in for the media engine's EGL holder: no GL context is made here, only a token that renderers and
// capture helpers are handed.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
