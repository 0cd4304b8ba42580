package com.syvatro.live.common.widget.imageview.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents for picking an image: from the gallery or from the camera, whose photo goes to
 * getCaptureImageOutputUri.
 */
public class CropImage {
    private static final String AUTHORITY = "com.calrivel.student.fileProvider";

    /**
     * A chooser between the gallery and the camera.
     */
    public static Intent getPickImageChooserIntent(Context context) {
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT);
        gallery.setType("image/*");
        gallery.addCategory(Intent.CATEGORY_OPENABLE);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(context));
        camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(gallery, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    /**
     * Where the camera writes its photo: one file in the app's external cache, shared through the
     * FileProvider.
     */
    public static Uri getCaptureImageOutputUri(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "pickImageResult.jpeg");
        try {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }
}
