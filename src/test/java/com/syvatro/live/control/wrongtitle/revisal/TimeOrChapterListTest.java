package com.syvatro.live.control.wrongtitle.revisal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.wrongtitle.timu.WtTimuResultTipsDialog;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewListParams;
import com.syvatro.live.domain.wrongtitle.ChapterIsGraspList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;

/**
 * A subject's wrong questions by course and by chapter (the seed student's maths: lesson 501 holds one
 * not yet mastered and one mastered, chapter 有理数 comes first of the chapters with some not yet
 * mastered): a row's 复习/测验 opens the review of its lesson or chapter, and the lessons or chapters
 * picked for printing become a PDF offered in the share dialog.
 */
@RunWith(AppTestRunner.class)
public class TimeOrChapterListTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The wrong-question lists of maths with course c1, opened as its start(...) writes. */
    private static TimeOrChapterListActivity open() throws InterruptedException {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TimeOrChapterListActivity.start(main, "20", "数学", true, "c1", "100");
        return Robolectric.buildActivity(TimeOrChapterListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The first row of a tab's list (0 not mastered, 1 mastered), if it is shown. */
    private static View row(Fragment host, int tab) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f.getView() == null || f.getArguments().getInt("type") != tab) continue;
            RecyclerView list = f.getView().findViewById(R.id.recycler_view);
            if (list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.content_layout).isShown()) return list.getChildAt(0);
        }
        return null;
    }

    private static View firstRow(Fragment host, int tab) throws InterruptedException {
        TestSession.waitFor(() -> row(host, tab) != null);
        return row(host, tab);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The review the activity started, past the tips shown before the first one. */
    private static WtTimuReviewListParams openedReview(TimeOrChapterListActivity screen, boolean understood) {
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof WtTimuResultTipsDialog);
        TestSession.tap(tips.findViewById(R.id.i_know_textview));
        shadowOf(Looper.getMainLooper()).idle();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(WtTimuReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(understood, review.getBooleanExtra("isUnderstood", !understood));
        ArrayList<WtTimuReviewListParams> list = review.getParcelableArrayListExtra("reviewList");
        return list.get(review.getIntExtra("indexInReviewList", -1));
    }

    /** The share dialog that the print opened with the link of the PDF that the backend made; the count it shows. */
    private static String sharedCount() throws InterruptedException {
        TestSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CourseOrChapterSharePdfDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof CourseOrChapterSharePdfDialog);
        assertTrue(share.isShowing());
        String link = ReflectionHelpers.getField(share, "targetUrl");
        assertTrue(new String(Backend.file(link.substring(link.indexOf("/files/") + 7)), StandardCharsets.UTF_8).startsWith("%PDF"));
        return text(share.findViewById(R.id.content_layout), R.id.print_all_num_tv);
    }

    /** A finger drawn across the view from its left to its right. */
    private static void swipeRight(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() * 0.75f, from = at[0] + view.getWidth() * 0.1f, to = at[0] + view.getWidth() * 0.9f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 20, action, from + (to - from) * i / 10, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void lessonsByMasteryOpenTheirReviewAndPrintChosenOnes() throws Exception {
        TimeOrChapterListActivity screen = open();
        CourseListFragment course = fragment(screen.getSupportFragmentManager(), CourseListFragment.class);
        View mastered = firstRow(course, 1);
        View notMastered = firstRow(course, 0);
        assertEquals("第1次课 (共1题)", text(mastered, R.id.title_name_tv));
        assertEquals("第1次课 (共1题)", text(notMastered, R.id.title_name_tv));
        assertEquals("测 验", text(mastered, R.id.title_review_btn));
        assertEquals("复 习", text(notMastered, R.id.title_review_btn));

        TestSession.tap(mastered.findViewById(R.id.title_review_btn));
        assertEquals("501", openedReview(screen, true).getCurriculumId());

        TestSession.tap(screen.findViewById(R.id.title_print_btn));
        TestSession.waitFor(() -> row(course, 1).findViewById(R.id.title_print_btn).isShown());
        TestSession.tap(firstRow(course, 1).findViewById(R.id.title_print_btn));
        // a finger's swipe from left to right over the list: the page of those not mastered
        swipeRight(course.getView().findViewById(R.id.content_view_pager));
        TestSession.frames(course.getView());
        TestSession.tap(firstRow(course, 0).findViewById(R.id.title_print_btn));
        TestSession.tap(course.getView().findViewById(R.id.commit_print_btn));
        assertEquals("共2道题", sharedCount());
    }

    @Test
    public void chaptersShowTheirCountOpenTheirReviewAndPrintChosenOnes() throws Exception {
        TimeOrChapterListActivity screen = open();
        TestSession.tap(screen.findViewById(R.id.title_double_chapter_name));
        TestSession.frames(screen.getWindow().getDecorView());
        ChapterListFragment chapters = fragment(screen.getSupportFragmentManager(), ChapterListFragment.class);
        View chapter = firstRow(chapters, 0);
        LinearLayout name = chapter.findViewById(R.id.title_name_layout);
        assertEquals("第1章 有理数", ((TextView) name.getChildAt(0)).getText().toString());
        ChapterIsGraspList kept = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().getChapterIsGraspList("20", false, true).blockingFirst();
        assertEquals(kept.getIfGraspDataList().get(0).getCount() + "题", text(chapter, R.id.all_wrong_title_num_tv));

        TestSession.tap(chapter.findViewById(R.id.content_layout));
        assertEquals(Integer.valueOf(101), openedReview(screen, false).getChapterId());

        // a while later, the title's print button: each chapter can be picked
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.tap(screen.findViewById(R.id.title_print_btn));
        TestSession.waitFor(() -> row(chapters, 0).findViewById(R.id.title_print_btn).isShown());
        // 取消 leaves print mode; the title's print button enters it again
        TestSession.tap(chapters.getView().findViewById(R.id.cancel_print_btn));
        assertFalse(chapters.getView().findViewById(R.id.bottom_print_layout).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.tap(screen.findViewById(R.id.title_print_btn));
        TestSession.waitFor(() -> row(chapters, 0).findViewById(R.id.title_print_btn).isShown());
        TestSession.tap(firstRow(chapters, 0).findViewById(R.id.title_print_btn));
        TestSession.tap(chapters.getView().findViewById(R.id.commit_print_btn));
        assertEquals("共1道题", sharedCount());
    }
}
