/*
 * Drives the wrong-question review screen against the backend along three paths. Chapter reviews
 * are opened by a helper that passes the tips dialog and waits for the first question's web view.
 * Answers are chosen by calling the page's JavaScript bridge directly, then checked with the
 * bottom button. The tests compare on-screen marks, points and the backend's stored state before
 * and after each action. One test stops and restarts the backend to reach the similar-question
 * dialog's load failure and retry.
 */
package com.syvatro.live.control.wrongtitle.timu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.service.XiaoHttpService;
import com.syvatro.live.control.demand.NormalVideoActivity;
import com.syvatro.live.control.others.XpointGotDialog;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import backend.Backend;
import cn.welvitor.player.fragment.PlayerFragment;

/**
 * The review of a chapter's wrong questions (the seed's 一元一次方程: "3x = 12"): a wrong option checked is
 * marked wrong and kept as not yet mastered, its 视频讲解 plays the question's video, and the review's reward is
 * claimed and shown. A lesson's photographed choice question (the seed's mastered one of lesson 501) is answered
 * with the A-D bar and checked against its answer. A similar question offers 对答案 only once it has loaded.
 */
@RunWith(AppTestRunner.class)
public class WtTimuReviewTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** A touch on the view's centre, a moment after the one before. */
    private static void tap(View view) {
        // Moves the main clock a second ahead first, so taps in a row stay apart in time and
        // whatever was posted in between has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.tap(view);
    }

    /**
     * Searches the view tree depth first for a BaseWebView and returns the platform WebView it
     * wraps. It returns null while no question page exists, and callers poll on that null.
     */
    private static WebView question(View content) {
        if (content instanceof BaseWebView) return (WebView) ((BaseWebView) content).getView();
        if (!(content instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
            WebView found = question(((ViewGroup) content).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The review of a chapter's wrong questions, opened past its tips, once its first question shows. */
    private static WtTimuReviewActivity openChapter(int chapterId) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<WtTimuReviewListParams> chapters = new ArrayList<>();
        chapters.add(new WtTimuReviewListParams(chapterId, 2, null, 0, 1));
        WtTimuReviewActivity.startFromChapter(main, "20", "数学", false, chapters, 0);
        // The tips dialog is shown on the caller first; the review intent is read from the
        // caller's shadow only after it is dismissed.
        TestSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.i_know_textview));
        WtTimuReviewActivity review = Robolectric.buildActivity(WtTimuReviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The pager's question page is added after the questions load, so the review is returned
        // only once a web view can be found in it.
        TestSession.waitFor(() -> question(review.findViewById(R.id.viewpager)) != null);
        return review;
    }

    private static BaseWebView.JavascriptInterface bridge(WebView question) {
        // The object registered under WebViewJavascriptBridge. Calling it from Java acts as the
        // page's script would, without running any script.
        return (BaseWebView.JavascriptInterface) shadowOf(question).getJavascriptInterface("WebViewJavascriptBridge");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void wrongAnswerIsCheckedAndMarkedAndTheRewardClaimed() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        XiaoHttpService api = KRetrofit.getInstance().getXiaoHttpService();
        // The week's total is read first, so the final check compares a difference of 5 rather
        // than an absolute value that earlier tests could change.
        int gotBefore = api.getWrongTitleTimuApi().getWtTimuRewardsStatus("20").blockingFirst().getThisWeekGot();
        WtTimuReviewActivity review = openChapter(103);

        // option B picked on the question's page, then 对答案
        bridge(question(review.findViewById(R.id.viewpager))).clickOption("{\"options\":[1]}");
        TextView bottom = review.findViewById(R.id.bottom_guide_button);
        tap(bottom);
        // The bottom button changes to 领奖励 once the answer has been checked.
        TestSession.waitFor(() -> "领奖励".contentEquals(bottom.getText()));
        assertEquals("领奖励", bottom.getText().toString());
        ImageView mark = review.findViewById(R.id.viewpager).findViewById(R.id.state_answer_image);
        assertEquals(R.drawable.timu_icon_pager_state_wrong, shadowOf(mark.getDrawable()).getCreatedFromResId());
        boolean stillToReview = false;
        // Question 304 must still be in the chapter's list fetched back from the backend after the
        // wrong answer.
        for (WtTimuInfo kept : api.getWrongTitleTimuApi().getWtTimuInfoList("20", false, 103, null, null, null).blockingFirst()) {
            stillToReview |= kept.getId() == 304;
        }
        assertTrue(stillToReview);

        // 视频讲解 plays the question's video (the seed gives it the lesson's hour-long one)
        String url = "https://assets.example/playback/501.mp4";
        // Registers media info for the URL with the shadow player. Without it the shadow cannot
        // prepare the source, and isPlaying would never turn true. The 3,600,000 ms duration is
        // one hour, and the preparation delay is 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        tap(review.findViewById(R.id.viewpager).findViewById(R.id.state_video_layout));
        Intent video = shadowOf(review).getNextStartedActivity();
        assertEquals(NormalVideoActivity.class.getName(), video.getComponent().getClassName());
        NormalVideoActivity player = Robolectric.buildActivity(NormalVideoActivity.class, video).setup().get();
        // The player fragment is found by its container id in the video activity's layout, and its
        // video view reports playback.
        PlayerFragment playing = (PlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.demand_player_fragment);
        TestSession.waitFor(() -> playing.getVideoView().isPlaying());
        assertEquals(url, playing.getVideoEntity().getUrl());

        // the result page offers the week's reward, 5 points for the question answered
        tap(bottom);
        assertEquals("完成复习 · 1题", text(review.getWindow().getDecorView(), R.id.result_timu_count_textview));
        assertEquals("x 5", text(review.getWindow().getDecorView(), R.id.result_reward_xpoint_textview));
        tap(review.findViewById(R.id.result_reward_btn_textview));
        TestSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof XpointGotDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof XpointGotDialog);
        assertTrue(reward.isShowing());
        assertEquals("5", text(reward.findViewById(R.id.root_layout), R.id.point_num_textview));
        // the points fade in once the animation's first part has played
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Full alpha after the one-second idle shows that the fade-in has finished.
        assertEquals(1f, reward.findViewById(R.id.point_num_layout).getAlpha(), 0f);
        assertEquals("复习奖励", text(reward.findViewById(R.id.root_layout), R.id.desc_textview));
        assertEquals("已领取", text(review.getWindow().getDecorView(), R.id.result_reward_btn_textview));
        // One question answered earns 5 points, added to the week's total read at the start.
        assertEquals(gotBefore + 5, api.getWrongTitleTimuApi().getWtTimuRewardsStatus("20").blockingFirst().getThisWeekGot());
    }

    @Test
    public void photoChoiceQuestionAnsweredWithTheBarIsCheckedRight() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArrayList<WtTimuReviewListParams> lessons = new ArrayList<>();
        // A lesson entry for 501 takes the place of a chapter id, as a curriculum review passes
        // it.
        lessons.add(new WtTimuReviewListParams(null, 0, "501", 1, 1));
        WtTimuReviewActivity.startFromCurriculum(main, "20", "数学", true, "501", "100", lessons, 0, false);
        TestSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.i_know_textview));
        WtTimuReviewActivity review = Robolectric.buildActivity(WtTimuReviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View page = review.findViewById(R.id.viewpager);
        // The A-D bar may appear after the page loads, so both its existence and its visibility
        // are waited for.
        TestSession.waitFor(() -> page.findViewById(R.id.choice_a_textview) != null && page.findViewById(R.id.choice_a_textview).isShown());

        tap(page.findViewById(R.id.choice_a_textview));
        tap(review.findViewById(R.id.bottom_guide_button));
        // The state layout holds the result mark and appears once the check is done.
        TestSession.waitFor(() -> page.findViewById(R.id.state_layout).isShown());
        ImageView mark = page.findViewById(R.id.state_answer_image);
        assertEquals(R.drawable.timu_icon_pager_state_right, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // After the check the answer bar is hidden, and the result mark is shown instead.
        assertFalse(page.findViewById(R.id.choice_layout).isShown());
    }

    @Test
    public void similarQuestionOffersItsCheckOnlyOnceItHasLoaded() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        WtTimuReviewActivity review = openChapter(101);
        bridge(question(review.findViewById(R.id.viewpager))).clickOption("{\"options\":[0]}");
        tap(review.findViewById(R.id.bottom_guide_button));
        View similar = review.findViewById(R.id.bottom_similar_layout);
        // The similar-question entry appears only after the first answer has been checked.
        TestSession.waitFor(similar::isShown);

        // 相似题 while the server is down: the question fails to load, and a touch where 对答案 stands does nothing
        Backend.stop();
        Dialog dialog;
        try {
            tap(similar);
            dialog = ShadowDialog.getLatestDialog();
            TestSession.waitFor(() -> dialog.findViewById(R.id.load_failed_layout).isShown());
        } finally {
            Backend.start();
        }
        // The check button belongs to the dialog, not to the review screen.
        TextView check = dialog.findViewById(R.id.bottom_button);
        TestSession.tap(check);
        // The dialog stays open and 对答案 stays hidden, which shows the touch changed nothing.
        assertTrue(dialog.isShowing());
        assertFalse(check.isShown());

        // the server is back (a new one: the person logs in again); a touch on the failure loads the question
        TestSession.logIn();
        tap(dialog.findViewById(R.id.load_failed_layout));
        // Both the check button and the question's web view must be back before an answer can be
        // set.
        TestSession.waitFor(() -> check.isShown() && question(dialog.findViewById(R.id.scroll_content_layout)) != null);
        // Options [0,2] are A and C together; the right mark below shows that the check accepted
        // them.
        bridge(question(dialog.findViewById(R.id.scroll_content_layout))).clickOption("{\"options\":[0,2]}");
        tap(check);
        TestSession.waitFor(() -> dialog.findViewById(R.id.state_layout).isShown());
        ImageView mark = dialog.findViewById(R.id.state_answer_image);
        assertEquals(R.drawable.timu_icon_pager_state_right, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
