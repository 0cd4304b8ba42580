package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.tipslayout.CommonTipsViewScale;
import com.syvatro.live.control.api.o2o.O2oCurriculumApi;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.demand.zboo.KeyNoteEntity;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.control.timu.tiku.result.TimuTikuAnswerResultActivity;
import com.syvatro.live.domain.afterclass.AfterCalssListEntity;
import com.syvatro.live.domain.afterclass.AfterClassEntity;
import com.syvatro.live.domain.zboolive.ktt.InclassEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.welvitor.player.entity.MediaDatabase;
import cn.welvitor.player.fragment.PlayerFragment;

/**
 * What a finished lesson's detail screen leads to: its playback with key notes (and their refresh after a
 * failed load), the saved playing position, and the results of its exercises, each from the backend's data
 * for the lesson.
 */
@RunWith(AppTestRunner.class)
public class LessonDetailJobsTest {
    /** A finished lesson of the seed account with a playback, key notes and marked exercises. */
    private static final int LESSON = 501;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Logs in, opens the lesson's detail screen and waits for its data. */
    private static KeciDetailActivity openLesson() throws Exception {
        TestSession.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeciDetailActivity.class).putExtra("key_id", LESSON);
        KeciDetailActivity detail = Robolectric.buildActivity(KeciDetailActivity.class, intent).setup().get();
        // its links work once the lesson's data has arrived
        View play = detail.findViewById(R.id.play);
        TestSession.waitFor(play::hasOnClickListeners);
        return detail;
    }

    /** Taps the view and opens the screen that it starts. */
    private static <T extends Activity> ActivityController<T> open(Activity from, int viewId, Class<T> screen) {
        TestSession.tap(from.findViewById(viewId));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Opens the lesson's playback from its detail screen on a device that can play its hour-long stream. */
    private static ActivityController<ZbooDemandActivity> playLesson() throws Exception {
        KeciDetailActivity detail = openLesson();
        String url = playbackUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        return open(detail, R.id.play, ZbooDemandActivity.class);
    }

    private static String playbackUrl() {
        return KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi()
                .getZbooPlayback(LESSON).blockingFirst().getNewUrl();
    }

    private static PlayerFragment player(ZbooDemandActivity screen) throws InterruptedException {
        PlayerFragment fragment = (PlayerFragment) screen.getSupportFragmentManager().findFragmentById(R.id.demand_player_fragment);
        TestSession.waitFor(() -> fragment.getVideoView().isPlaying());
        return fragment;
    }

    @Test
    public void playbackPlaysTheLessonsUrlAndAKeyNoteSeeksToItsTime() throws Exception {
        ActivityController<ZbooDemandActivity> screen = playLesson();
        ZbooDemandActivity player = screen.get();
        PlayerFragment fragment = player(player);
        assertEquals(playbackUrl(), fragment.getVideoEntity().getUrl());
        assertEquals(3_600_000, fragment.getVideoView().getDuration());

        ListView notes = player.findViewById(R.id.mSuccessLayout);
        TestSession.waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getCount() > notes.getHeaderViewsCount());
        List<KeyNoteEntity> served = KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi()
                .getKeyNote(String.valueOf(LESSON)).blockingFirst();
        KeyNoteEntity second = served.get(1);
        // the person scrolls the list down to the second note and taps it
        notes.setSelection(notes.getHeaderViewsCount() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSession.tap(notes.getChildAt(notes.getHeaderViewsCount() + 1 - notes.getFirstVisiblePosition()).findViewById(R.id.mContainer));
        // three seconds before the note, so that its start is heard
        assertEquals(second.getOffset() - 3, fragment.getVideoView().getCurrentPosition() / 1000);

        // a tap on the video shows its controls; the play/pause icon pauses, and plays again
        TestSession.tap(fragment.getMediaController().getControlRootView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View playPause = player.findViewById(R.id.demand_bottom_nofullscreen_controlimageview);
        TestSession.tap(playPause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(fragment.getVideoView().isPlaying());
        TestSession.tap(playPause);
        assertTrue(fragment.getVideoView().isPlaying());
        // the phone turned: the same screen goes on in full screen from where it was
        long at = fragment.getVideoView().getCurrentPosition();
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertSame(player, screen.get());
        assertTrue(fragment.getVideoView().isPlaying());
        assertTrue(fragment.getVideoView().getCurrentPosition() >= at);
        assertTrue(fragment.getMediaController().isFullScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // its top bar names the definition played: the lesson serves only the standard one
        TextView definition = player.findViewById(R.id.demand_top_definition_textview);
        assertTrue(definition.isShown());
        assertEquals(player.getString(R.string.definition_standard), definition.getText().toString());
        TestSession.tap(player.findViewById(R.id.demand_toggle_imageview));
        assertFalse(fragment.getVideoView().isPlaying());
    }

    @Test
    public void keyNotesThatFailToLoadOfferARefreshThatLoadsThem() throws Exception {
        KeciDetailActivity detail = openLesson();
        Backend.stop();
        ZbooDemandActivity player;
        CommonTipsViewScale tips;
        try {
            player = open(detail, R.id.play, ZbooDemandActivity.class).get();
            tips = player.findViewById(R.id.mCommonTipsView);
            TestSession.waitFor(tips::isShown);
        } finally {
            Backend.start();
        }
        assertEquals(player.getString(R.string.tips_onClick_refresh), tips.getButtonTextView().getText().toString());
        // the server is back (a new one: the person logs in again) and 点击刷新 loads the notes
        TestSession.logIn();
        TestSession.tap(tips.getButtonTextView());
        ListView notes = player.findViewById(R.id.mSuccessLayout);
        TestSession.waitFor(() -> notes.isShown() && notes.getAdapter().getCount() > notes.getHeaderViewsCount());
        assertTrue(notes.isShown());
        assertFalse(tips.isShown());
    }

    @Test
    public void aVideoThatFailsToLoadOffersARefreshThatPlaysIt() throws Exception {
        // the device can't load the stream at first (no media info for its url)
        ZbooDemandActivity player = open(openLesson(), R.id.play, ZbooDemandActivity.class).get();
        View tip = player.findViewById(R.id.demand_tips_layout);
        TestSession.waitFor(tip::isShown);
        // the controls hide themselves after a few seconds; the tip stays over the video
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(tip.isShown());
        assertEquals(player.getString(R.string.tips_net_error_and_refresh), ((TextView) player.findViewById(R.id.demand_tips_text)).getText().toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(playbackUrl())),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        TestSession.tap(tip);
        player(player);
        assertFalse(tip.isShown());
    }

    @Test
    public void aPositionSavedOnPauseIsFoundAgainByTheVideoId() throws Exception {
        ActivityController<ZbooDemandActivity> screen = playLesson();
        PlayerFragment fragment = player(screen.get());
        fragment.getVideoView().seekTo(600_000);
        shadowOf(Looper.getMainLooper()).idle();
        // the person leaves the app and comes back: the position goes three seconds back, for context
        screen.pause().stop();
        assertEquals(597, MediaDatabase.getInstance(screen.get()).getMediaByVideoId(String.valueOf(LESSON)).getTime() / 1000);
        screen.start().resume();
        player(screen.get());
        assertEquals(597, fragment.getVideoView().getCurrentPosition() / 1000);
    }

    /** The rate and, per question, the colour of its number: green right, grey unanswered, orange half right, red wrong. */
    @SuppressWarnings("unchecked")
    private static void assertShowsResult(TimuTikuAnswerResultActivity screen, float accuracy, int count,
            List<AfterCalssListEntity> served) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        TestSession.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        assertEquals(String.valueOf(Math.round(accuracy * 100)), ((TextView) screen.findViewById(R.id.header_top_had_box_zhibo_percent_textview)).getText().toString());
        // a header row and a footer row around the questions
        assertEquals(count + 2, grid.getAdapter().getItemCount());
        int[] colours = {0, 0xFF35D46A, 0xFF889399, 0xFFFFB946, 0xFFFD6363};
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        for (int i = 0; i < served.size(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(grid, rows.getItemViewType(i + 1));
            rows.bindViewHolder(row, i + 1);
            TextView number = row.itemView.findViewById(R.id.num_textview);
            assertEquals(String.valueOf(i + 1), number.getText().toString());
            assertEquals(colours[served.get(i).getAnswerEntity().get(0).getStatus()], number.getCurrentTextColor());
        }
    }

    @Test
    public void exerciseResultsShowTheServersRateAndAnswers() throws Exception {
        KeciDetailActivity detail = openLesson();
        O2oCurriculumApi api = KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi();
        InclassEntity inClass = api.getZbooLiveKttInfo(1, String.valueOf(LESSON)).blockingFirst();
        List<AfterCalssListEntity> questions = new ArrayList<>(inClass.getInCalssListEntities());
        questions.addAll(inClass.getInCalssLastEntities());
        assertShowsResult(open(detail, R.id.class_pratics, TimuTikuAnswerResultActivity.class).get(),
                inClass.getAccuracy(), inClass.getCount(), questions);
        AfterClassEntity homework = api.getZbooKhlxInfo(String.valueOf(LESSON)).blockingFirst();
        assertShowsResult(open(detail, R.id.homework_container, TimuTikuAnswerResultActivity.class).get(),
                homework.getAccuracy(), homework.getCount(), homework.getAfterCalssListEntities());
    }
}
