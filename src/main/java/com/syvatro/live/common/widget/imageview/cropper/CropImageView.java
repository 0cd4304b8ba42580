/*
 * Loads a picture from a content Uri, shows it fit-centred, and keeps a crop rectangle in view
 * coordinates inside the image's on-screen rectangle. resetFrame rebuilds that rectangle from the
 * image matrix and padding after a new image, a layout change or a ratio change. Drags shift the
 * frame by the touch delta, pinches resize it about its centre, and moveFrame clamps both. Loading
 * and saving each start a new thread and post the outcome back to the UI thread, where the view
 * fields change and the listeners run. Saving maps the frame back through the inverted image
 * matrix into bitmap pixels.
 */
package com.syvatro.live.common.widget.imageview.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows an image with a crop frame over it. The frame keeps the aspect ratio when one is fixed; it is
 * moved by dragging and resized by pinching, always inside the image. Loading and saving run off the
 * main thread and report back on it.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * decode doubles inSampleSize until the longer side divided by it is at most this.
     */
    private static final int MAX_SIDE = 2048;

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /**
     * On success uri is the save target and error is null; on failure uri is null and error holds
     * the exception.
     */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    /**
     * Crop rectangle in view pixels, padding included; while it is empty nothing is drawn.
     */
    private final RectF frame = new RectF();
    /**
     * The bitmap's rectangle on screen in view pixels, refreshed by resetFrame; moveFrame and
     * onScale keep the frame within it.
     */
    private final RectF bounds = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private boolean fixedAspectRatio;
    private float aspectRatio = 1f;
    /**
     * Stored after every touch event, so each ACTION_MOVE shifts the frame by the distance since
     * the previous event.
     */
    private float lastX, lastY;
    private OnSetImageUriCompleteListener setImageListener;
    private OnCropImageCompleteListener cropListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // A 2 dp stroke converted to pixels for the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                float w = Math.min(frame.width() * f, bounds.width());
                // Free height is capped to the image by itself; a fixed ratio derives the height
                // from the already capped width.
                float h = fixedAspectRatio ? w / aspectRatio : Math.min(frame.height() * f, bounds.height());
                // Only a fixed ratio can reach this: with bounds 800x400, ratio 1 and w 600, h is
                // 600, which is cut to 400, and w becomes 400.
                if (h > bounds.height()) {
                    h = bounds.height();
                    w = h * aspectRatio;
                }
                frame.set(frame.centerX() - w / 2, frame.centerY() - h / 2, frame.centerX() + w / 2, frame.centerY() + h / 2);
                // A zero move still clamps, shifting a frame that grew past an edge back inside.
                moveFrame(0, 0);
                return true;
            }
        });
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        // Rebuilds the frame, so the user's current crop is replaced.
        resetFrame();
    }

    public void setAspectRatio(int x, int y) {
        // Width over height; 16:9 gives about 1.78, and the frame's height is its width divided by
        // this.
        aspectRatio = (float) x / y;
        resetFrame();
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropListener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                Exception error = null;
                try {
                    loaded = decode(uri);
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = loaded;
                final Exception failure = error;
                // A failed load passes a null bitmap here, which clears the image and leaves the
                // frame empty, and the listener gets the error.
                post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = result;
                        setImageBitmap(result);
                        // Cleared first so an old frame does not survive when resetFrame returns
                        // early before layout; onLayout builds it later.
                        frame.setEmpty();
                        resetFrame();
                        if (setImageListener != null) {
                            setImageListener.onSetImageUriComplete(CropImageView.this, uri, failure);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the part of the image inside the frame as a JPEG to the Uri.
     */
    public void saveCroppedImageAsync(final Uri saveUri) {
        // Bitmap and frame are read on the calling thread, so changes made after this call do not
        // affect the save.
        final Bitmap source = bitmap;
        final RectF region = new RectF(frame);
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        // This undoes resetFrame in reverse order: subtract padding, then the inverted matrix
        // turns view pixels into bitmap pixels. With padding 10 and scale 0.5, a left edge of 110
        // becomes 200.
        region.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(region);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = null;
                Exception error = null;
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    // Rounding can push the region a pixel past the bitmap, so the origin stays at
                    // 0 or more and the size fits what remains. Each side is at least 1 because
                    // createBitmap needs positive sizes. With no image, source is null and the
                    // exception becomes the result's error.
                    int left = Math.max(0, Math.round(region.left));
                    int top = Math.max(0, Math.round(region.top));
                    int width = Math.min(source.getWidth() - left, Math.round(region.width()));
                    int height = Math.min(source.getHeight() - top, Math.round(region.height()));
                    Bitmap cropped = Bitmap.createBitmap(source, left, top, Math.max(1, width), Math.max(1, height));
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    uri = saveUri;
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(uri, error);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropListener != null) {
                            cropListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }).start();
    }

    public void clearImage() {
        setImageBitmap(null);
        bitmap = null;
        frame.setEmpty();
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            // This first pass reads only the dimensions into options and allocates no pixels.
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // A 5000x3000 image tries 1 and then 2 (2500 is still too large), and stops at 4, which
        // gives about 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
            // BitmapFactory returns null for data it cannot decode.
            if (decoded == null) {
                throw new IllegalArgumentException("not an image: " + uri);
            }
            return decoded;
        }
    }

    /**
     * The frame starts centred, as large as fits in the image with its aspect ratio.
     */
    private void resetFrame() {
        // Both an image and a measured view are needed because bounds come from the image matrix;
        // otherwise the frame is left unchanged.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        // The image matrix positions the drawable inside the padded content area, so adding
        // padding gives view coordinates.
        bounds.offset(getPaddingLeft(), getPaddingTop());
        float w = bounds.width();
        // With bounds of 1000x600 and a fixed ratio of 1, h is 1000, which is too tall, so h and w
        // both become 600 and the frame is centred.
        float h = fixedAspectRatio ? w / aspectRatio : bounds.height();
        if (h > bounds.height()) {
            h = bounds.height();
            w = h * aspectRatio;
        }
        frame.set(bounds.centerX() - w / 2, bounds.centerY() - h / 2, bounds.centerX() + w / 2, bounds.centerY() + h / 2);
        invalidate();
    }

    private void moveFrame(float dx, float dy) {
        // Each delta is limited to the room between frame and bounds: with frame.left 10,
        // bounds.left 0 and dx -30, the frame moves only -10.
        dx = Math.max(bounds.left - frame.left, Math.min(bounds.right - frame.right, dx));
        dy = Math.max(bounds.top - frame.top, Math.min(bounds.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetFrame();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // During a pinch only the scale detector acts. The last point is still updated, so the
        // next drag starts from the current position.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            moveFrame(event.getX() - lastX, event.getY() - lastY);
        }
        lastX = event.getX();
        lastY = event.getY();
        // With no image the gesture is not consumed and passes to views behind.
        return bitmap != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!frame.isEmpty()) {
            canvas.drawRect(frame, framePaint);
        }
    }
}
