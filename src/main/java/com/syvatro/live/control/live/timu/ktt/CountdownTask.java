/*
 * Runs on a Timer thread and posts each tick to the time text's UI thread. There it lowers the
 * fragment's remainingSeconds and shows it as minutes and seconds. At zero it stops the countdown
 * and submits all answers.
 */
package com.syvatro.live.control.live.timu.ktt;

import java.util.Locale;
import java.util.TimerTask;

/**
 * Ticks the answering time down each second on the time text; at zero the answers are handed in.
 */
class CountdownTask extends TimerTask {

    private final ZbooLiveKttFragment fragment;

    CountdownTask(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.timeText == null) {
            return;
        }
        fragment.timeText.post(() -> {
            if (!fragment.isAlive() || fragment.getView() == null) {
                return;
            }
            // Clamped at 0. For example, 125 becomes 124 and reads "02:04".
            fragment.remainingSeconds = Math.max(0, fragment.remainingSeconds - 1);
            fragment.timeText.setText(String.format(Locale.US, "%02d:%02d", fragment.remainingSeconds / 60, fragment.remainingSeconds % 60));
            if (fragment.remainingSeconds == 0) {
                // Stopping comes first because the count stays at 0, so any later tick would pass
                // the check and submit again.
                fragment.stopCountdown();
                fragment.submitAll();
            }
        });
    }
}
