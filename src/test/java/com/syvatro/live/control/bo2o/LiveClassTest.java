package com.syvatro.live.control.bo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.activity.H5WebViewFragment;
import com.syvatro.live.common.activity.H5WebViewWithTitleFragment;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.bo2o.dialog.TimeLockDialog;
import com.syvatro.live.control.bo2o.fragment.ClassEvaluationFragment;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.webrtc.DataChannel;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Backend;

/**
 * The live class: entering a lesson's room joins it on the gateway and the chat's messages go out on its
 * data channel; the teacher's system messages open the lottery and the entry test, whose report opens once
 * it is handed in, and the lesson's end offers the evaluation, sent once every question is answered.
 */
@RunWith(AppTestRunner.class)
public class LiveClassTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Logs in and enters a lesson's room; returns once the room has joined the gateway. */
    private static BO2ONewActivity enter(String roomId, String lessonId) throws InterruptedException {
        TestSession.logIn();
        // the person has allowed camera and microphone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BO2ONewActivity.class);
        intent.putExtra("lessonRoomId", roomId);
        intent.putExtra("curriculum_id", lessonId);
        intent.putExtra("lesson_id", lessonId);
        int joins = Backend.janusJoins();
        // the room is a landscape screen (the manifest turns it)
        RuntimeEnvironment.setQualifiers("+land");
        BO2ONewActivity room = Robolectric.buildActivity(BO2ONewActivity.class, intent).setup().get();
        TestSession.waitFor(() -> Backend.janusJoins() > joins);
        assertTrue(Backend.janusJoins() > joins);
        return room;
    }

    /** A system message of the room's data channel, as the teacher's side sends it. */
    private static void systemMessage(BO2ONewActivity room, String json) {
        room.onReceiveDataMessage("teacher", 3, json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void enteringTheRoomJoinsTheGateway() throws Exception {
        BO2ONewActivity room = enter("9502", "502");
        // the whiteboard's text tool, left by its 完成
        TestSession.tap(room.findViewById(R.id.text_layout));
        View tools = room.findViewById(R.id.o2o_whiteboard_control_view);
        assertTrue(tools.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.tap(room.findViewById(R.id.bo2o_wb_finish));
        assertFalse(tools.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the chat opens over the room, and its back icon closes it
        TestSession.tap(room.findViewById(R.id.o2o_bottom_chat_layout));
        PopupWindow chat = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chat.isShowing());
        // a message goes out on the room's channel once it is open (queued until then); the next one at once, not marked unsent
        say(chat, "hello teacher");
        TestSession.waitFor(() -> sentText().contains("hello teacher"));
        say(chat, "one more question");
        TestSession.waitFor(() -> sentText().contains("one more question"));
        assertTrue(sentText().contains("one more question"));
        RecyclerView rows = chat.getContentView().findViewById(R.id.chat_listview);
        View own = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("one more question", ((TextView) own.findViewById(R.id.item_chat_content_textview)).getText().toString());
        assertFalse(own.findViewById(R.id.item_chat_state_error_imageview).isShown());
        TestSession.tap(chat.getContentView().findViewById(R.id.chat_image_back));
        assertFalse(chat.isShowing());
    }

    @Test
    public void aRoomOpenedSignedOutClosesAtOnce() {
        AccountManager.userLogout(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BO2ONewActivity.class);
        intent.putExtra("lessonRoomId", "9502");
        ActivityController<BO2ONewActivity> room = Robolectric.buildActivity(BO2ONewActivity.class, intent).create();
        assertTrue(room.get().isFinishing());
        room.destroy();
    }

    private static void say(PopupWindow chat, String message) {
        // a moment after the touch before: a second touch at once is taken as a double tap and dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) chat.getContentView().findViewById(R.id.chat_input_edittext)).setText(message);
        TestSession.tap(chat.getContentView().findViewById(R.id.chat_input_send_textview));
    }

    /** What the room's data channels have carried. */
    private static String sentText() {
        StringBuilder text = new StringBuilder();
        for (byte[] frame : DataChannel.sent()) text.append(new String(frame, StandardCharsets.UTF_8));
        return text.toString();
    }

    @Test
    public void lotteryMessageOpensTheBoxThatDraws() throws Exception {
        BO2ONewActivity room = enter("9502", "502");
        systemMessage(room, "{\"msg_type\":25,\"content\":{}}");
        TestSession.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("awardDialog") != null);
        View award = room.getSupportFragmentManager().findFragmentByTag("awardDialog").getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSession.tap(award.findViewById(R.id.coupon_first));
        // the box opens, then the draw is asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TextView result = award.findViewById(R.id.award_content);
        TestSession.waitFor(() -> result.length() > 0);
        assertTrue(result.length() > 0);
    }

    @Test
    public void entryTestReportOpensOnceTheTestIsHandedIn() throws Exception {
        BO2ONewActivity room = enter("9502", "502");
        systemMessage(room, "{\"msg_type\":19,\"content\":{}}");
        Fragment test = fragment(room, H5WebViewFragment.class);
        WebView page = (WebView) ((ProgressWebView) test.getView().findViewById(R.id.web_view)).getWebView().getView();
        // the test page tells the app that it was handed in
        Object bridge = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge");
        Method handedIn = bridge.getClass().getDeclaredMethod("testCommitSuccess");
        handedIn.setAccessible(true);
        // both pages hand the login token to their own host alone
        String token = AccountManager.getInstance().getLoginToken();
        assertEquals(token, tokenOn(test, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/test"));
        assertNull(tokenOn(test, "https://elsewhere.example/page"));
        handedIn.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSession.waitFor(() -> fragment(room, H5WebViewWithTitleFragment.class) != null);
        Fragment report = fragment(room, H5WebViewWithTitleFragment.class);
        String shown = ((ProgressWebView) report.getView().findViewById(R.id.web_view)).getWebView().getUrl();
        assertEquals(token, tokenOn(report, shown));
        assertNull(tokenOn(report, "https://elsewhere.example/page"));
    }

    /** What a web page's bridge getToken gives once the page's web view has started to show url. */
    private static Object tokenOn(Fragment page, String url) throws Exception {
        WebView view = (WebView) ((ProgressWebView) page.getView().findViewById(R.id.web_view)).getWebView().getView();
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        Object bridge = shadowOf(view).getJavascriptInterface("WebViewJavascriptBridge");
        Method getToken = bridge.getClass().getDeclaredMethod("getToken");
        getToken.setAccessible(true);
        return getToken.invoke(bridge);
    }

    @Test
    public void restCountdownEndingInTheBackgroundClosesTheTimeLock() {
        // the room adds the time lock as it does after its study time, then goes to the background while the rest counts down
        ActivityController<FragmentActivity> room = Robolectric.buildActivity(FragmentActivity.class).setup();
        TimeLockDialog lock = new TimeLockDialog();
        room.get().getSupportFragmentManager().beginTransaction().add(lock, "timeLockDialog").commitAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        TestSession.tap(lock.getDialog().findViewById(R.id.rest));
        room.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TimeLockDialog.REST_TIME + 1000));
        room.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(room.get().getSupportFragmentManager().findFragmentByTag("timeLockDialog"));
    }

    private static Fragment fragment(BO2ONewActivity room, Class<? extends Fragment> type) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        return null;
    }

    @Test
    public void evaluationAtTheLessonsEndIsSentOnceEachQuestionIsAnswered() throws Exception {
        BO2ONewActivity room = enter("9507", "507");
        systemMessage(room, "{\"msg_type\":1,\"content\":{\"status\":3}}");
        TestSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.go_to_comment));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ClassEvaluationFragment evaluation = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassEvaluationFragment) evaluation = (ClassEvaluationFragment) f;
        }
        ClassEvaluationFragment shown = evaluation;
        TestSession.waitFor(() -> shown.getChildFragmentManager().getFragments().size() > 0);
        View submit = shown.getView().findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        for (int page = 0; page < shown.getChildFragmentManager().getFragments().size(); page++) {
            RecyclerView options = shown.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycler_view);
            TestSession.waitFor(() -> options.getChildCount() > 0);
            TestSession.frames(options);
            TestSession.tap(options.getChildAt(0));
        }
        // the last page's number and the count read in one row
        TextView num = shown.getView().findViewById(R.id.num), count = shown.getView().findViewById(R.id.count);
        assertEquals("2/2", num.getText() + "" + count.getText());
        assertTrue(num.getParent() == count.getParent() && count.getLeft() >= num.getRight());
        assertTrue(submit.isEnabled());
        TestSession.tap(submit);
        // the backend took it: the evaluation closes
        TestSession.waitFor(() -> !shown.isAdded());
        assertFalse(shown.isAdded());
    }
}
