/*
 * Checks avatar cropping end to end. The test writes a 200 by 100 striped PNG to the app cache,
 * then walks the profile screen's avatar picker through the album result into the crop screen. It
 * saves there and reads back the file the crop screen returns. Results between activities are
 * handed over by hand through Robolectric shadows, because no activity is really launched.
 */
package com.syvatro.live.control.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.activity.CropActivity;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.imageselector.AlbumActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * A new avatar: the picture picked in the album is cropped to the square frame, and the saved
 * picture is that part of it.
 */
@RunWith(AppTestRunner.class)
public class AvatarCropTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Near the colour, as a JPEG keeps it. */
    private static void assertColour(int expected, int actual) {
        // Shifts of 0, 8 and 16 pick the blue, green and red bytes of an RGB int; the alpha byte
        // at bits 24 to 31 is never compared.
        for (int shift = 0; shift < 24; shift += 8) {
            int difference = ((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF);
            // Each channel may be off by up to 39. For example, a saved 0x12F80A still passes for
            // green 0x00FF00, since the differences are 18, 7 and 10.
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), Math.abs(difference) < 40);
        }
    }

    @Test
    public void theSavedPictureIsTheFramedPartOfThePickedOne() throws Exception {
        TestSession.logIn();
        // a picture on the device: four upright stripes of 50 px, red, green, blue and yellow
        int[] colours = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00};
        BufferedImage stripes = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            // Column x gets colours[x / 50], so x 0 to 49 is red, 50 to 99 green, 100 to 149 blue
            // and 150 to 199 yellow, in every row.
            for (int y = 0; y < 100; y++) stripes.setRGB(x, y, colours[x / 50]);
        }
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stripes.png");
        // PNG stores the stripes exactly, so any colour drift seen in the check comes from the
        // saved output.
        ImageIO.write(stripes, "png", picture);

        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        TestSession.tap(profile.findViewById(R.id.my_info_avatar_layout));
        // Tapping the avatar row opens a chooser dialog, and its gallery entry is what starts the
        // album for a result.
        TestSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.galley_textview));
        ShadowActivity.IntentForResult album = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        Intent pick = new Intent().putStringArrayListExtra(AlbumActivity.KEY_SELECTED_PATHS, new ArrayList<>(List.of(picture.getPath())));
        // Delivers the album's answer to the profile as if the album had returned, with a list
        // holding the one picture's path.
        shadowOf(profile).receiveResult(album.intent, Activity.RESULT_OK, pick);

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        TextView save = ((LImageRTextTitle) cropper.findViewById(R.id.title_view)).getRightTextView();
        // Waits until save is enabled, since a tap on a disabled view has no effect.
        TestSession.waitFor(save::isEnabled);
        TestSession.tap(save);
        TestSession.waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        // the avatar's frame is square, centred and as high as the picture: the two middle stripes
        BufferedImage saved = ImageIO.read(new File(shadowOf(cropper).getResultIntent().getStringExtra(CropActivity.KEY_RETURN_PATH)));
        // A centred square as high as the 100 px picture spans x 50 to 149, which holds the green
        // and blue stripes and comes out 100 by 100.
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // Samples at x 25 and 75 sit in the middle of each stripe of the output, away from the
        // edge at x 50 where the two colours meet.
        assertColour(colours[1], saved.getRGB(25, 50));
        assertColour(colours[2], saved.getRGB(75, 50));
    }
}
