package com.syvatro.live.control.wrongtitle.timu.fragment;

/**
 * Shows the big question's stem once the sub-pages are laid out.
 */
class ShowBigTimuTask implements Runnable {

    private final WtTimuReviewHasSubFragment fragment;

    ShowBigTimuTask(WtTimuReviewHasSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAlive()) {
            fragment.showBigTimu();
        }
    }
}
