package com.syvatro.live.control.wrongtitle.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.util.StoragePathUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * A wrong question added from the chapter tab: the photo that the camera took, the textbook and
 * its chapter picked, the question filed with the stored photo, and the count of added questions.
 */
@RunWith(AppTestRunner.class)
public class WrongTitleUploadTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Taps the row of the list that shows this text, once the list shows it. */
    private static void tapRow(ViewGroup list, String text) throws InterruptedException {
        View[] row = new View[1];
        TestSession.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.textview);
                if (name != null && name.getText().toString().equals(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        TestSession.tap(row[0]);
    }

    @Test
    public void aPhotographedQuestionIsFiledUnderItsChapter() throws Exception {
        TestSession.logIn();
        Application app = RuntimeEnvironment.getApplication();
        // the device: camera and storage allowed, its storage mounted with room to spare
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        // the app's process starts with this test: the storage root that it keeps for its life is this device's
        Field root = StoragePathUtil.class.getDeclaredField("cachedRootPath");
        root.setAccessible(true);
        root.set(null, null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WrongTitleCameraActivity.startForResult(main, "20", "数学", true);
        Intent cameraScreen = shadowOf(main).getNextStartedActivityForResult().intent;
        WrongTitleCameraActivity camera = Robolectric.buildActivity(WrongTitleCameraActivity.class, cameraScreen).setup().get();
        TestSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.camera_textview));
        ShadowActivity.IntentForResult shot = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // the camera writes its photo where it was asked to, and answers OK without data
        BufferedImage photo = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(photo, "jpg", out);
        }
        shadowOf(camera).receiveResult(shot.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult versionScreen = shadowOf(camera).getNextStartedActivityForResult();
        ChoiceVersionActivity versions = Robolectric.buildActivity(ChoiceVersionActivity.class, versionScreen.intent).setup().get();
        tapRow(versions.findViewById(R.id.left_listview), "人教版");
        tapRow(versions.findViewById(R.id.right_listview), "七年级上册");
        TestSession.tap(versions.sureButton);
        ShadowActivity.IntentForResult chapterScreen = shadowOf(versions).getNextStartedActivityForResult();
        ChoiceChapterActivity chapters = Robolectric.buildActivity(ChoiceChapterActivity.class, chapterScreen.intent).setup().get();
        tapRow(chapters.findViewById(R.id.listview), "有理数");
        TestSession.tap(chapters.sureButton);
        TestSession.waitFor(chapters::isFinishing);

        // the chapter picker's answer goes back through the textbook picker to the camera screen
        shadowOf(versions).receiveResult(chapterScreen.intent, shadowOf(chapters).getResultCode(), shadowOf(chapters).getResultIntent());
        shadowOf(camera).receiveResult(versionScreen.intent, shadowOf(versions).getResultCode(), shadowOf(versions).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getNextStartedActivity();
        assertEquals(AddedResultActivity.class.getName(), result.getComponent().getClassName());
        ActivityController<AddedResultActivity> added = Robolectric.buildActivity(AddedResultActivity.class, result).setup();
        assertEquals("已添加错题数量：1", ((TextView) added.get().findViewById(R.id.num_textview)).getText().toString());
        // the phone turned: the same count
        added.recreate();
        assertEquals("已添加错题数量：1", ((TextView) added.get().findViewById(R.id.num_textview)).getText().toString());

        // the backend filed it under the chapter, with the photo it stored
        List<String> filed = Backend.wrongQuestions("10001");
        JsonObject question = JsonParser.parseString(filed.get(filed.size() - 1)).getAsJsonObject();
        assertEquals("20", question.get("subjectID").getAsString());
        assertEquals("[{\"id\":101,\"name\":\"有理数\"}]", question.get("chapters").toString());
        JsonObject image = question.getAsJsonArray("imageList").get(0).getAsJsonObject();
        byte[] stored = Backend.file(image.get("url").getAsString().replaceFirst(".*/files/", ""));
        assertNotNull(stored);
        BufferedImage kept = ImageIO.read(new ByteArrayInputStream(stored));
        assertEquals(320, kept.getWidth());
        assertEquals(240, kept.getHeight());
        assertEquals(320, image.get("width").getAsInt());
    }
}
