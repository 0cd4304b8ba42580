package com.syvatro.live.control.timu.tiku.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.timu.tiku.pager.base.TimuTikuBaseNoSubFragment;
import com.syvatro.live.control.timu.tiku.pager.done.TimuTikuDoneNoSubFragment;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Backend;

/**
 * A question set: the first question's option picked, two of the second's, the fill-in left empty;
 * the set handed in, and its pages then show each answer as the backend marked and kept it. An option
 * picked before leaving the set is still picked when it is opened again.
 */
@RunWith(AppTestRunner.class)
public class TimuTikuPagerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The page of the question at this place once its question has loaded; done pages once handed in. */
    private static TimuTikuBaseNoSubFragment page(TimuTikuPagerActivity set, int position, boolean done) throws InterruptedException {
        TimuTikuBaseNoSubFragment[] found = new TimuTikuBaseNoSubFragment[1];
        TestSession.waitFor(() -> {
            for (Fragment f : set.getSupportFragmentManager().getFragments()) {
                if (f instanceof TimuTikuBaseNoSubFragment && ((TimuTikuBaseNoSubFragment) f).position == position
                        && f instanceof TimuTikuDoneNoSubFragment == done && question(f) != null) found[0] = (TimuTikuBaseNoSubFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The question's web page in the page, once loaded. */
    private static android.webkit.WebView question(Fragment page) {
        View content = ((TimuTikuBaseNoSubFragment) page).scrollContentLayout;
        if (content == null) return null;
        for (int i = 0; i < ((android.view.ViewGroup) content).getChildCount(); i++) {
            View child = ((android.view.ViewGroup) content).getChildAt(i);
            if (child instanceof BaseWebView) return (android.webkit.WebView) ((BaseWebView) child).getView();
        }
        return null;
    }

    /** Options tapped on the question's page: its script hands the picked indexes to the app's bridge. */
    private static void pick(TimuTikuBaseNoSubFragment page, String indexes) {
        BaseWebView.JavascriptInterface bridge = (BaseWebView.JavascriptInterface)
                shadowOf(question(page)).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.clickOption("{\"options\":[" + indexes + "]}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A touch on the screen as drawn a second on (frames drawn end a drawer's slide and its shade), then a second for what it set going. */
    private static void tap(View view) {
        TestSession.frames(view);
        TestSession.tap(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The mark icon of a done page and what its question's page says. */
    private static String marked(TimuTikuBaseNoSubFragment page) {
        ImageView mark = page.getView().findViewById(R.id.state_answer_image);
        int icon = shadowOf(mark.getDrawable()).getCreatedFromResId();
        String shown = shadowOf(question(page)).getLastLoadDataWithBaseURL().data;
        return (icon == R.drawable.timu_icon_pager_state_right ? "right" : icon == R.drawable.timu_icon_pager_state_wrong ? "wrong"
                : icon == R.drawable.timu_icon_pager_state_empty ? "empty" : "?")
                + (shown.contains("我的答案") ? " " + shown.replaceAll("(?s).*我的答案</div><div>([^<]*)</div>.*", "$1") : "");
    }

    @Test
    public void answersHandedInAreMarked() throws Exception {
        TestSession.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TimuTikuPagerActivity.start(main, 1, "801", "1", "c1", "100", "501", 0, false, false);
        TimuTikuPagerActivity set = Robolectric.buildActivity(TimuTikuPagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // a single choice moves on by itself once picked
        pick(page(set, 0, false), "0");
        assertEquals(1, set.viewPager.getCurrentItem());
        pick(page(set, 1, false), "0,1");
        tap(set.nextBtn);
        page(set, 2, false);
        assertEquals("答题卡", set.nextBtn.getText().toString());
        tap(set.nextBtn);
        // the answer sheet tells of the question left empty
        assertEquals("还有 1题没有做完哦～", ((TextView) set.answerSheetView.findViewById(R.id.tips_text)).getText().toString());
        tap(set.answerSheetView.findViewById(R.id.submit_textview));

        // handed in: each page shows its mark and the answer the backend kept
        assertEquals("right A", marked(page(set, 0, true)));
        tap(set.nextBtn);
        assertEquals("wrong A,B", marked(page(set, 1, true)));
        tap(set.nextBtn);
        assertEquals("empty", marked(page(set, 2, true)));
        assertFalse(set.nextBtn.getVisibility() == View.VISIBLE);
    }

    @Test
    public void answerPickedBeforeLeavingTheSetIsHandedIn() throws Exception {
        // 13800000003 has not handed the set in
        TestSession.submit(TestSession.requestCaptcha("13800000003"), Backend.captcha("13800000003"));
        TestSession.waitFor(() -> "10003".equals(AccountManager.getInstance().getLoginStudentId()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TimuTikuPagerActivity.start(main, 1, "801", "1", "c1", "100", "501", 0, false, false);
        ActivityController<TimuTikuPagerActivity> left = Robolectric.buildActivity(TimuTikuPagerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        pick(page(left.get(), 0, false), "0");
        // the title's back leaves the set
        tap(left.get().backImage);
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy();

        // opened again, its answer sheet hands in the option picked before
        TimuTikuPagerActivity.start(main, 1, "801", "1", "c1", "100", "501", 0, false, false);
        TimuTikuPagerActivity set = Robolectric.buildActivity(TimuTikuPagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        page(set, 0, false);
        tap(set.answerSheetLayout);
        tap(set.answerSheetView.findViewById(R.id.submit_textview));
        assertEquals("right A", marked(page(set, 0, true)));
    }
}
