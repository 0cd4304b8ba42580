package com.syvatro.live.control.curriculum.detail.zboo;

/**
 * The next-lesson reminder slides in when the curriculum first shows.
 */
class ShowTipTask implements Runnable {
    private final ZbooCurriculumDetailActivity activity;

    ShowTipTask(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            activity.animateNextRemind(1);
        }
    }
}
