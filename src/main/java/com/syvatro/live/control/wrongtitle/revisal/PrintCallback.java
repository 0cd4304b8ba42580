/*
 * Ends a chapter print request. On success it counts the chapters chosen in both lists, restores
 * the screen from its printing state, leaves print mode and opens the share dialog for the
 * returned PDF under the subject's name. On failure it restores the screen the same way and shows
 * a network-error toast.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.share.ShareInfo;
import com.syvatro.live.util.XToast;

/**
 * The chosen chapters' questions are made into a PDF: print mode ends and the PDF is offered for
 * sharing.
 */
class PrintCallback extends RequestCallback<ShareInfo> {

    private final ChapterListFragment fragment;

    PrintCallback(ChapterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ShareInfo info) {
        // The count is taken first, before print mode is left; a null list counts as 0, so 3
        // not-mastered and 2 mastered chapters give 5.
        int count = (fragment.selectedNotGrasp == null ? 0 : fragment.selectedNotGrasp.size())
                + (fragment.selectedGrasp == null ? 0 : fragment.selectedGrasp.size());
        finish();
        fragment.setPrintMode(false);
        if (fragment.getActivity() != null) {
            CourseOrChapterSharePdfDialog.showDialog(fragment.getActivity(), info.getShareUrl(), 0, info.getTitle(),
                    fragment.subjectName, info.getDesc(), count);
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        finish();
        if (fragment.getActivity() != null) {
            XToast.show(fragment.getActivity(), fragment.getString(com.calrivel.student.R.string.net_error), null, 0);
        }
    }

    private void finish() {
        // The flag is cleared before the view check, so it is reset even when the view is already
        // gone.
        fragment.isPrinting = false;
        if (fragment.getView() == null) {
            return;
        }
        // Removing the pending loading runnable keeps the loading layout from appearing after the
        // request has ended.
        fragment.refreshLoadingLayout.removeCallbacks(fragment.showLoadingRunnable);
        fragment.refreshLoadingLayout.setVisibility(View.GONE);
        fragment.refreshLoadingTips.hide();
        fragment.commitPrintBtn.setEnabled(true);
        // Both tabs become selectable again only when both pages exist.
        if (fragment.pagerAdapter != null && fragment.pagerAdapter.fragments.get(0) != null && fragment.pagerAdapter.fragments.get(1) != null) {
            fragment.pagerAdapter.fragments.get(0).setSelectable(true);
            fragment.pagerAdapter.fragments.get(1).setSelectable(true);
        }
    }
}
