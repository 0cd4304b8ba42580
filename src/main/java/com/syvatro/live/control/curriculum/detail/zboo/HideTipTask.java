package com.syvatro.live.control.curriculum.detail.zboo;

/**
 * The next-lesson reminder slides out again after a while.
 */
class HideTipTask implements Runnable {
    private final ZbooCurriculumDetailActivity activity;

    HideTipTask(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            activity.animateNextRemind(2);
        }
    }
}
