// Stand-in for the media engine's data channel: with no transport here it opens once its peer connection has
// the remote description, and keeps each frame sent on it, in order, where a test can read it (sent()).
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DataChannel {
    private static final List<byte[]> SENT = new ArrayList<>();

    private Observer observer;
    private volatile State state = State.CONNECTING;

    public enum State {
        CONNECTING, OPEN, CLOSED
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public static class Init {
        public boolean ordered;
    }

    public static class Buffer {
        public final ByteBuffer data;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
        }
    }

    /** The frames sent on every channel, oldest first. */
    public static List<byte[]> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    /** The transport is up: the channel opens and tells its observer. */
    void open() {
        if (state != State.CONNECTING) return;
        state = State.OPEN;
        if (observer != null) observer.onStateChange();
    }

    public State state() {
        return state;
    }

    public boolean send(Buffer buffer) {
        if (state != State.OPEN) return false;
        byte[] frame = new byte[buffer.data.remaining()];
        buffer.data.duplicate().get(frame);
        synchronized (SENT) {
            SENT.add(frame);
        }
        return true;
    }

    public void dispose() {
        state = State.CLOSED;
    }
}
