package com.syvatro.live.control.timu.tiku.pager;

/**
 * Moves on to the next question after a single choice has been picked.
 */
class AutoNextTask implements Runnable {

    private final TimuTikuPagerActivity activity;

    AutoNextTask(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.autoNextRunnable = null;
        if (!activity.isFinishing()) {
            activity.goToNextPage();
        }
    }
}
