package com.syvatro.live.control.live.timu.ktt;

/**
 * Moves on to the next page after a single choice has been picked.
 */
class AutoSubmitRunnable implements Runnable {

    private final ZbooLiveKttFragment fragment;

    AutoSubmitRunnable(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingRunnable = null;
        if (fragment.viewPager != null && fragment.isAlive()) {
            fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
        }
    }
}
