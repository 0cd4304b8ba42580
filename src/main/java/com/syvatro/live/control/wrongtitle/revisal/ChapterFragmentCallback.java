/*
 * Receives events from the chapter list tabs held by the pager adapter and applies them to the
 * parent ChapterListFragment, reached through the first tab's parent fragment. Scroll counts fold
 * the header card, chapter clicks open the review, selection changes recount the chosen questions
 * for the print button, and chapter events scroll the matching tab.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.widget.FrameLayout;

import com.calrivel.student.R;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewListParams;
import com.syvatro.live.domain.wrongtitle.ChapterIsGraspList;

import java.util.ArrayList;

/**
 * A chapter tab's list: a chapter opens its review, scrolling folds the header card away, and
 * questions picked for printing are counted on the print button.
 */
class ChapterFragmentCallback implements ChapterListItemFragment.ChapterSelectListener {

    private final ChapterListFragment.ChapterPagerAdapter adapter;

    ChapterFragmentCallback(ChapterListFragment.ChapterPagerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Needs tab 0 to exist and be attached; its parent is the fragment that owns the header, pager
     * and print buttons.
     */
    private ChapterListFragment fragment() {
        return (ChapterListFragment) adapter.fragments.get(0).getParentFragment();
    }

    @Override
    public void onChapterCountChanged(int type, int index, int count) {
        ChapterListFragment fragment = fragment();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fragment.topContentLayout.getLayoutParams();
        // index acts as a scroll offset: with topMargin 300 and collapsedTopMargin 100, index 50
        // gives 250 and index 500 stops at 100.
        params.topMargin = Math.max(fragment.collapsedTopMargin, fragment.topMargin - index);
        fragment.topContentLayout.setLayoutParams(params);
    }

    /** Outside print mode a chapter opens the review of the shown tab's chapters at that chapter. */
    @Override
    public void onTitleItemClicked(ChapterIsGraspList.IfGraspData listItemData, int position) {
        ChapterListFragment fragment = fragment();
        int type = fragment.contentPager.getCurrentItem();
        // While the shown tab is selecting questions for print, chapter clicks do nothing.
        if (adapter.fragments.get(type).selectMode) {
            return;
        }
        ArrayList<WtTimuReviewListParams> reviewList = new ArrayList<>();
        // Every chapter of the shown tab goes in, so the review can page across all of them
        // starting at position.
        for (ChapterIsGraspList.IfGraspData chapter : adapter.fragments.get(type).chapterGraspList.getIfGraspDataList()) {
            reviewList.add(new WtTimuReviewListParams(chapter.getId(), chapter.getSort(), null, 0, chapter.getCount()));
        }
        // The current page index doubles as the list type, and page 1 is passed as true.
        WtTimuReviewActivity.startFromChapter(fragment.getActivity(), fragment.subjectId, fragment.subjectName, type == 1, reviewList, position);
    }

    @Override
    public void onSelectionChanged(int count) {
        ChapterListFragment fragment = fragment();
        ChapterListItemFragment notGrasp = adapter.fragments.get(0);
        ChapterListItemFragment grasp = adapter.fragments.get(1);
        // Selections are copied, so later changes in a tab don't alter the fragment's lists; a
        // missing tab or selection gives null.
        fragment.selectedNotGrasp = notGrasp == null || notGrasp.selectedItems == null ? null : new ArrayList<>(notGrasp.selectedItems);
        fragment.selectedGrasp = grasp == null || grasp.selectedItems == null ? null : new ArrayList<>(grasp.selectedItems);
        int chosen = (fragment.selectedNotGrasp == null ? 0 : fragment.selectedNotGrasp.size())
                + (fragment.selectedGrasp == null ? 0 : fragment.selectedGrasp.size());
        fragment.commitPrintBtn.setBackgroundResource(chosen > 0 ? R.drawable.selector_theme_green_shadow_btn_44
                : R.drawable.selector_theme_green_shadow_btn_44_disable);
        // With 2 not-mastered and 1 mastered picked the button reads 生成PDF(已选3题); with none it
        // reads 导出题目 and gets the disabled background.
        fragment.commitPrintTv.setText(chosen > 0 ? "生成PDF(已选" + chosen + "题)" : "导出题目");
    }

    @Override
    public void onTitlePrintClicked(int type) {
        if (fragment().canPrint()) {
            fragment().setPrintMode(true);
        }
    }

    @Override
    public void onChapterSelected(int listType, int index) {
        adapter.fragments.get(listType).scrollToPositionWithOffset(index, 0);
    }

    /** A chapter picked for printing stays in view. */
    @Override
    public void onChapterItemClicked(int type, int logicalIndex) {
        adapter.fragments.get(type).recyclerView.smoothScrollToPosition(logicalIndex);
    }
}
