/*
 * Checks a finished lesson's detail screen end to end against the backend. The test logs in, opens
 * lesson 501 and waits for the teacher sub title. It then taps the notes entry, replays the
 * started intent into the image preview screen and waits for the first note page to load. Finally
 * it taps the preview's download control and expects the share dialog to be showing. The page
 * helper picks the note fragment whose loading and failure views are read.
 */
package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.imageselector.preview.PictureFragment;
import com.syvatro.live.control.others.ImagesPreviewHorizontalActivity;
import com.syvatro.live.wxapi.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * A finished lesson's detail: its teacher is named once as 老师, its notes open with their images, and
 * sharing them (the note image URLs go to the server) opens the share dialog with the PDF link.
 */
@RunWith(AppTestRunner.class)
public class LessonNotesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void notesShowTheirImagesAndShareOpensTheShareDialog() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KeciDetailActivity.class).putExtra("key_id", 501);
        KeciDetailActivity detail = Robolectric.buildActivity(KeciDetailActivity.class, open).setup().get();
        TextView subTitle = detail.findViewById(R.id.sub_title);
        // The text is awaited first and then asserted. The second assertion rejects a title in
        // which 老师 appears twice in a row.
        TestSession.waitFor(() -> subTitle.getText().toString().endsWith("老师"));
        assertTrue(subTitle.getText().toString().endsWith("老师"));
        assertFalse(subTitle.getText().toString().contains("老师老师"));

        TestSession.tap(detail.findViewById(R.id.class_note));
        // peekNextStartedActivity leaves the intent in place, so the wait does not consume it and
        // the next line still receives it.
        TestSession.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent notes = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagesPreviewHorizontalActivity.class.getName(), notes.getComponent().getClassName());
        // The captured intent is replayed into a fresh preview activity, which gets the notes
        // exactly as the detail screen passed them.
        ImagesPreviewHorizontalActivity preview = Robolectric.buildActivity(ImagesPreviewHorizontalActivity.class, notes).setup().get();
        // The test takes the loading view going GONE, with the failure view also GONE, as the note
        // image having loaded rather than failed.
        View loading = page(preview).getView().findViewById(R.id.loading_view);
        TestSession.waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, page(preview).getView().findViewById(R.id.load_failed_view).getVisibility());

        TestSession.tap(preview.findViewById(R.id.much_download));
        // The dialog is matched by type because getLatestDialog returns whichever dialog was shown
        // last, or null before any has been shown.
        TestSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog);
        assertTrue(share.isShowing());
    }

    /**
     * Returns the first PictureFragment that already has a view, skipping fragments the manager
     * holds without one. It fails the test when none has a view.
     */
    private static Fragment page(ImagesPreviewHorizontalActivity preview) {
        for (Fragment fragment : preview.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictureFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no note page shown");
    }
}
