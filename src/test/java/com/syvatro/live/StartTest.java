/*
 * Checks the app's start, with SplashActivity built from the launcher intent. On first run the
 * privacy dialog shows, and its privacy link opens a page that the backend serves as HTML.
 * Agreeing stores a flag while the splash neither starts anything nor finishes; refusing finishes
 * the splash. MainActivity switches from its home tab to its me tab. Activities are built directly
 * from intents, and the main looper is idled after taps so that posted work runs.
 */
package com.syvatro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.control.dynamic.main.NewHomePageFragment;
import com.syvatro.live.control.me.fragment.Meo2oFragment;
import com.syvatro.live.control.user.UserAgreementActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The program's start: the manifest's application and launcher activity, the privacy dialog, the
 * signature check that keeps the splash from going on, and the main screen behind that check.
 */
@RunWith(AppTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before any test so the privacy page's URL and the main screen's requests are
        // answered.
        Backend.start();
    }

    private SplashActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // The manifest's launcher must be SplashActivity, so a change of launcher fails here
        // before any test goes on.
        assertEquals(SplashActivity.class, launcher);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private DialogFragment privacyDialog(SplashActivity splash) {
        // The dialog is found by the tag it was shown with; the cast gives null when no fragment
        // has that tag.
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }

    @Test
    public void firstRunShowsPrivacyDialogOverSplash() throws Exception {
        // The application object is SophixStubApplication, yet MainApplication.getApplication()
        // must already be non-null when the test starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SophixStubApplication);
        assertTrue(MainApplication.getApplication() != null);
        SplashActivity splash = launch();
        DialogFragment dialog = privacyDialog(splash);
        assertTrue(dialog instanceof PrivateAndUseProtocolDialog);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void privacyLinkOpensThePrivacyPage() throws Exception {
        SplashActivity splash = launch();
        TextView text = privacyDialog(splash).getDialog().findViewById(R.id.private_use);
        Spanned spanned = (Spanned) text.getText();
        // The first clickable span in the private_use text is taken as the privacy link, and
        // calling its onClick stands in for a tap on the text.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), opened.getComponent().getClassName());
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, opened).setup().get();
        String url = ((ProgressWebView) page.findViewById(R.id.base_webview)).getWebView().getUrl();
        // The page's URL is fetched with a separate HTTP client, so the check is that the backend
        // really serves HTML there with status 200.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, answer.code());
            assertTrue(answer.header("Content-Type").startsWith("text/html"));
        }
    }

    @Test
    public void agreeingIsKeptButSignatureCheckHoldsSplash() throws Exception {
        SplashActivity splash = launch();
        TestSession.tap(privacyDialog(splash).getDialog().findViewById(R.id.agress));
        // Five seconds of looper time also runs delayed posts, so no started activity afterwards
        // means the splash did not move on, not that it had no time to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Agreement is kept as the agress_use_app boolean in the default shared preferences, which
        // is false when absent.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("agress_use_app", false));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void refusingClosesSplash() throws Exception {
        SplashActivity splash = launch();
        TestSession.tap(privacyDialog(splash).getDialog().findViewById(R.id.unagress));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenShowsHomeTabThenMeTab() {
        // Built with no privacy agreement and no login, so this is a guest's main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = visible(main);
        assertTrue(home instanceof NewHomePageFragment);
        // a guest's home has not failed to load: no failure picture under its log-in prompt
        assertFalse(home.getView().findViewById(R.id.load_failed_layout).isShown());
        // The tap must both show the me fragment and mark the tab's layout as selected.
        TestSession.tap(main.findViewById(R.id.tab_me_layout));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(main) instanceof Meo2oFragment);
        assertTrue(main.findViewById(R.id.tab_me_layout).isSelected());
    }

    private static Fragment visible(MainActivity main) {
        // Returns the first visible fragment in the manager's order, or null when none is visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
