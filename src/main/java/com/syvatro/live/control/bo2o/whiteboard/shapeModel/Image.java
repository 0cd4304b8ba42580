/*
 * Places an image fetched by URL into the box dragged from the start to the latest point. Each
 * touchMove reads a url from its JSON data and starts a load through GlideLoader. When the load
 * completes, the drawable is rendered to a bitmap, resized to the box, rotated by the angle from
 * setRotate, and the view is invalidated. drawShape draws nothing until such a bitmap exists, and
 * hit tests look for touches near the box edges.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonParser;
import com.syvatro.live.MainApplication;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.ImageLoadListener;
import com.syvatro.live.util.KLog;

public class Image extends AbsShape {

    public static final String TAG = "Image";
    private String url;
    private Bitmap bitmap;
    /**
     * Degrees applied in zoomImg; 90 and 270 also swap the width and height used to place the
     * bitmap in drawShape.
     */
    private int rotation;

    public Image(View targetView, int color, float pathWidth) {
        super(targetView, color, pathWidth);
    }

    @Override
    protected RectF getInvalidateRect() {
        // Normalizes the corners so the box is valid whichever way the drag went, so start
        // (100,50) and latest (20,10) give (20,10,100,50).
        float left = mLastX < mStartX ? mLastX : mStartX;
        float top = mLastY < mStartY ? mLastY : mStartY;
        float right = mLastX < mStartX ? mStartX : mLastX;
        float bottom = mLastY < mStartY ? mStartY : mLastY;
        return new RectF(left, top, right, bottom);
    }

    public void loadBitmap(final String thumbUrl) {
        GlideLoader.get(MainApplication.getApplication()).loadImage(thumbUrl, DiskCacheStrategy.ALL, new ImageLoadListener() {
            @Override
            public boolean onException(Exception e, String model) {
                return true;
            }

            @Override
            public boolean onComplete(Drawable drawable, String obj) {
                if (drawable != null) {
                    try {
                        int w = drawable.getIntrinsicWidth();
                        int h = drawable.getIntrinsicHeight();
                        drawable.setBounds(0, 0, w, h);
                        // Non-opaque drawables keep ARGB_8888 for transparency; opaque ones use
                        // RGB_565, which takes half the bytes per pixel.
                        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.draw(canvas);
                        // Sizes are taken as magnitudes, so a drag left or up scales like one
                        // right or down in zoomImg.
                        Image.this.bitmap = zoomImg(bitmap, (int)Math.abs(mLastX - mStartX), (int)Math.abs(mLastY - mStartY), rotation);

                        if (mTargetView == null) return false;
                        float padding = mOrgWidth + mOrgWidth;
                        RectF invalidateRect = new RectF(mStartX - padding, mStartY - padding, mStartX + padding, mStartY + padding);
                        invalidateRect.union(mLastX - padding, mLastY - padding, mLastX + padding, mLastY + padding);
                        mTargetView.postInvalidate();
                    } catch (OutOfMemoryError err) {
                        KLog.e(TAG, "OutOfMemoryError " + thumbUrl);
                        Image.this.bitmap = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean intersect(float x, float y, float size) {
        if (mHasOnlyStartPoint) {
            return hitStartPoint(x, y, size);
        }
        RectF selectRect = new RectF(x - size, y - size, x + size, y + size);
        RectF imageRect = getInvalidateRect();
        // The touch square must overlap the box grown by size and must not fit inside the box
        // shrunk by size, so touches near the edges count; when width plus height is under twice
        // size the box is too small to shrink, and any overlap counts.
        RectF paddingUnionHandle = new RectF(imageRect.left - size, imageRect.top - size, imageRect.right + size, imageRect.bottom + size);
        if (!paddingUnionHandle.intersect(selectRect)) {
            return false;
        }
        if (imageRect.height() + imageRect.width() < size + size) {
            return true;
        }
        RectF shrinkEdge = new RectF(imageRect.left + size, imageRect.top + size, imageRect.right - size, imageRect.bottom - size);
        return !shrinkEdge.contains(selectRect);
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        if (bitmap != null) {
            float halfWidth = Math.abs(mLastX - mStartX) / 2;
            float halfHeight = Math.abs(mLastY - mStartY) / 2;
            float centerX = Math.min(mStartX, mLastX) + halfWidth;
            float centerY = Math.min(mStartY, mLastY) + halfHeight;
            float left = centerX - halfWidth;
            float top = centerY - halfHeight;
            // Rotated by 90 or 270 the bitmap's sides swap, so a 200x100 box centered at (150,100)
            // gives a 100x200 bitmap placed at left 100, top 0.
            if (rotation == 90 || rotation == 270) {
                left = centerX - halfHeight;
                top = centerY - halfWidth;
            }
            canvas.drawBitmap(bitmap, left, top, null);
        }
    }

    @Override
    public void touchMove(float x, float y, String data) {
        super.touchMove(x, y, data);
        // data must be a JSON object with a string url field, or the Gson calls throw; a new load
        // starts on every move.
        url = (new JsonParser()).parse(data).getAsJsonObject().get("url").getAsString();
        loadBitmap(url);
    }

    @Override
    public void scale(float degree) {
        super.scale(degree);
    }

    public void setRotate(int rotate) {
        rotation = rotate;
    }

    /**
     * Scales by newWidth/width and newHeight/height (400x200 to 200x100 is 0.5 on each axis), then
     * rotates by angle degrees, so the result has the target size with sides swapped for 90 or
     * 270.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight, int angle) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float)newWidth) / width;
        float scaleHeight = ((float)newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }
}
