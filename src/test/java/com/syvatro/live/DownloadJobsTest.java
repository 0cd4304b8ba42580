/*
 * Checks two flows that fetch a file through the app's downloader from the test backend: opening a
 * learning material's PDF and saving a lesson note's image. Each test agrees to privacy and logs
 * in. It then builds every following activity by hand from the intent that the previous one
 * started. Finally it polls, running the main looper in short steps, until the result shows on
 * screen or in a toast, and checks that a non-empty file was written.
 */
package com.syvatro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.control.me.KeciDetailActivity;
import com.syvatro.live.control.me.LearningMaterialsActivity;
import com.syvatro.live.control.me.PdfActivity;
import com.syvatro.live.control.others.ImagesPreviewHorizontalActivity;
import com.syvatro.live.util.StoragePathUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.Backend;

/**
 * Jobs that fetch a file through FileDownloader's download service: a learning material's PDF
 * opens, a lesson note's image is saved to the album.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before any test so the material list, the lesson's data and the files themselves
        // can be fetched.
        Backend.start();
    }

    private static View row(RecyclerView list, int id, String text) throws InterruptedException {
        // Waits until the list has laid out more than one child; only attached children are
        // searched, so the wanted row must be among those on screen.
        TestSession.waitFor(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            // The match is on the exact text of the view with the given id; a row without that
            // view is skipped, and no match fails the test naming the text.
            if (name != null && text.contentEquals(name.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void materialsPdfIsFetchedAndShown() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        LearningMaterialsActivity materials = Robolectric.buildActivity(LearningMaterialsActivity.class).setup().get();
        TestSession.tap(row(materials.findViewById(R.id.recyclerview), R.id.material_name, "初一数学知识清单.pdf"));
        // The tap is expected to start PdfActivity rather than show the file in place, so its
        // intent is taken and built as the next activity.
        Intent open = shadowOf(materials).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), open.getComponent().getClassName());
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, open).setup().get();
        // The cache path comes from the same key_url extra that PdfActivity got, so the file
        // checked is the one its download writes.
        File kept = new File(StoragePathUtil.getZBOODocumentCachePath(RuntimeEnvironment.getApplication(), open.getStringExtra("key_url")));
        View page = pdf.findViewById(R.id.pdf_view);
        // the downloader reports on the main thread a little later
        TestSession.waitFor(() -> {
            // Each poll runs 20 ms of main-looper time, because the downloader's callbacks are
            // posted there and would not run while the test thread only waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return page.isShown();
        });
        assertTrue(page.isShown());
        assertTrue(kept.length() > 0);
    }

    @Test
    public void lessonNoteImageIsSavedToTheAlbum() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        // the person has allowed the app to write to storage
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KeciDetailActivity.class).putExtra("key_id", 501);
        KeciDetailActivity detail = Robolectric.buildActivity(KeciDetailActivity.class, open).setup().get();
        View note = detail.findViewById(R.id.class_note);
        // its links work once the lesson's data has arrived
        TestSession.waitFor(() -> note.isShown() && note.hasOnClickListeners());
        TestSession.tap(note);
        // The note tap starts the preview only after some work, so the test waits for a started
        // intent before taking it.
        TestSession.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent notes = shadowOf(detail).getNextStartedActivity();
        ImagesPreviewHorizontalActivity preview = Robolectric.buildActivity(ImagesPreviewHorizontalActivity.class, notes).setup().get();
        TestSession.tap(preview.findViewById(R.id.single_download));
        // The expected path is built from the first entries of id_list and path_list, the lists
        // the preview was given, so it names the image the single-download button saves.
        File saved = new File(StoragePathUtil.getNoteImageDir(preview, notes.getStringArrayListExtra("id_list").get(0),
                notes.getStringArrayListExtra("path_list").get(0)));
        // the downloader reports on the main thread a little later; then the album has it
        TestSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Toast shown = ShadowToast.getLatestToast();
            // The text is read from the x_toast_textview of the toast's own view, as the app's
            // toasts carry a custom layout; the poll ends only on the album message.
            return shown != null && "图片已经保存到相册，请到相册查看".contentEquals(((TextView) shown.getView().findViewById(R.id.x_toast_textview)).getText());
        });
        assertTrue(saved.length() > 0);
    }
}
