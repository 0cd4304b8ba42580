/*
 * Fills the chapter tab's pager with the not-mastered and mastered lists. The first run creates
 * the adapter and attaches it to the pager and its indicator; later runs hand the current
 * notGraspList and graspList to the existing pages and notify the adapter.
 */
package com.syvatro.live.control.wrongtitle.revisal;

/**
 * Shows the not-mastered and mastered tabs: builds the pager the first time, afterwards hands the
 * tabs their new lists.
 */
class ViewPagerSetupRunnable implements Runnable {

    private final ChapterListFragment fragment;
    private final int dataSize;

    ViewPagerSetupRunnable(ChapterListFragment fragment, int dataSize) {
        this.fragment = fragment;
        this.dataSize = dataSize;
    }

    @Override
    public void run() {
        // Does nothing when the pager or the view is gone.
        if (fragment.contentPager == null || fragment.getView() == null) {
            return;
        }
        // A null pagerAdapter means the pager has not been built yet; once set, every later run
        // takes the update branch.
        if (fragment.pagerAdapter == null) {
            fragment.pagerAdapter = fragment.new ChapterPagerAdapter(fragment.getChildFragmentManager());
            fragment.contentPager.setAdapter(fragment.pagerAdapter);
            fragment.praiseIndicator.setViewPager(fragment.contentPager);
        } else {
            // Page 0 takes the not-mastered list and page 1 the mastered list; a page that does
            // not exist yet is skipped.
            if (fragment.pagerAdapter.fragments.get(0) != null) {
                fragment.pagerAdapter.fragments.get(0).setData(fragment.notGraspList);
            }
            if (fragment.pagerAdapter.fragments.get(1) != null) {
                fragment.pagerAdapter.fragments.get(1).setData(fragment.graspList);
            }
            fragment.pagerAdapter.notifyDataSetChanged();
        }
    }
}
