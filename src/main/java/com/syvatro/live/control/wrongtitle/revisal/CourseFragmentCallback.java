/*
 * Receives events from the lesson list tabs and applies them to the owning CourseListFragment.
 * Item selections and actions all end in onItemClick, which builds the review list from every
 * lesson of that tab and opens the review at the clicked lesson; scroll events move the current
 * tab or fold the header card, and position changes switch the pager page.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.widget.FrameLayout;

import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewListParams;
import com.syvatro.live.domain.wrongtitle.IsGraspList;

import java.util.ArrayList;

/**
 * A lesson tab's list: a lesson's 复习 (not mastered) or 测验 (mastered) opens the review of the
 * tab's lessons at that lesson, and scrolling folds the header card away.
 */
class CourseFragmentCallback implements CourseListItemFragment.OnItemActionListener {

    private final CourseListFragment fragment;

    CourseFragmentCallback(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(IsGraspList.Data grasp, int type) {
        onItemClick(type, fragment.pagerAdapter.fragments.get(type).data.getList().indexOf(grasp));
    }

    /** Outside print mode a lesson opens the review of the tab's lessons at that lesson. */
    @Override
    public void onItemClick(int type, int position) {
        if (fragment.pagerAdapter.fragments.get(type).editMode) {
            return;
        }
        ArrayList<WtTimuReviewListParams> reviewList = new ArrayList<>();
        for (IsGraspList.Data lesson : fragment.pagerAdapter.fragments.get(type).data.getList()) {
            // Lesson entries carry the id as a string and no chapter id or sort, the reverse of
            // chapter reviews.
            reviewList.add(new WtTimuReviewListParams(null, 0, String.valueOf(lesson.getId()), lesson.getOrderNumber(), lesson.getCount()));
        }
        // Tab 1 is passed as true, together with the curriculum id and type; the last argument is
        // always false here.
        WtTimuReviewActivity.startFromCurriculum(fragment.getActivity(), fragment.subjectId, fragment.subjectName, type == 1,
                fragment.curriculumId, fragment.curriculumType, reviewList, position, false);
    }

    @Override
    public void onItemAction(int type, int position) {
        onItemClick(type, position);
    }

    @Override
    public void onScrollToPosition(int courseIndex, int questionIndex, int offset) {
        // Scrolls the tab currently shown, whichever tab raised the event.
        fragment.pagerAdapter.fragments.get(fragment.contentViewPager.getCurrentItem()).scrollToOffset(courseIndex, offset);
    }

    @Override
    public void onScrollOffsetChanged(int offsetY) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.topContentLayout.getLayoutParams();
        // Same folding as the chapter tab: with topMargin 300 and collapsedTopMargin 100, offset
        // 120 gives 180 and offset 400 stops at 100.
        params.topMargin = Math.max(fragment.collapsedTopMargin, fragment.topMargin - offsetY);
        fragment.topContentLayout.setLayoutParams(params);
    }

    @Override
    public void onPositionChanged(int position) {
        fragment.contentViewPager.setCurrentItem(position);
    }
}
