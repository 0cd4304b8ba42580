// Stand-in for the media engine's data channel: with no transport here it stays CONNECTING, never opens,
// and sends nothing.
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {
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

    public void registerObserver(Observer observer) {
    }

    public State state() {
        return State.CONNECTING;
    }

    public boolean send(Buffer buffer) {
        return false;
    }

    public void dispose() {
    }
}
