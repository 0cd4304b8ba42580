/*
 * Puts the phone in call mode with audio focus while started, and plays through a wired headset
 * when one is plugged in, otherwise through the speaker. start saves the current mode and speaker
 * state, routes once and then listens for headset plug broadcasts, each of which reroutes and
 * notifies the listener. stop undoes these steps in reverse and puts back the saved values.
 */
package com.syvatro.live.control.bo2o.webrtc.renderer.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.util.EnumSet;
import java.util.Set;

/**
 * Audio routing of a live lesson: while started, the phone is in call mode with audio focus and
 * plays through the wired headset when one is plugged in, else through the speaker. Plugging or
 * unplugging a headset re-routes and is reported to the listener.
 */
public class RTCAudioManager {

    public enum AudioDevice {SPEAKER_PHONE, WIRED_HEADSET}

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selected, Set<AudioDevice> available);
    }

    private final Context context;
    private final AudioManager audioManager;
    private AudioManagerEvents events;
    /**
     * The mode and speaker state from before start, which stop puts back.
     */
    private int savedMode;
    private boolean savedSpeakerphone;
    /**
     * Makes a second start, or a stop before any start, do nothing.
     */
    private boolean running;

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The broadcast's state extra is 1 when a headset is plugged in; any other value, or a
            // missing extra, routes to the speaker.
            route(intent.getIntExtra("state", 0) == 1);
        }
    };

    private RTCAudioManager(Context context) {
        // Holding the application context keeps the calling screen from being retained by this
        // object.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static RTCAudioManager create(Context context) {
        return new RTCAudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        if (running) {
            return;
        }
        running = true;
        // The listener is set before the first route so that it hears the initial choice.
        this.events = events;
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        route(audioManager.isWiredHeadsetOn());
        context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        // The receiver is removed first, so no plug event can reroute after the saved state is
        // restored.
        context.unregisterReceiver(headsetReceiver);
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedMode);
        audioManager.abandonAudioFocus(null);
        events = null;
    }

    private void route(boolean headset) {
        AudioDevice selected = headset ? AudioDevice.WIRED_HEADSET : AudioDevice.SPEAKER_PHONE;
        audioManager.setSpeakerphoneOn(!headset);
        // The speaker is always listed as available, and the headset only while it is plugged in.
        Set<AudioDevice> available = EnumSet.of(AudioDevice.SPEAKER_PHONE);
        if (headset) {
            available.add(AudioDevice.WIRED_HEADSET);
        }
        if (events != null) {
            events.onAudioDeviceChanged(selected, available);
        }
    }
}
