/*
 * Shows a remote image through a GlideLoader, with a GifTipsView over it while it loads or after
 * it fails. displayImage or displayImageWithWidth stores the loader, URL and width in fields,
 * fixes the container to a placeholder height, shows the loading tip and starts loadImage. On
 * success the container switches to wrap-content and the stored fields are reset. On failure the
 * fields are kept, so a retry click can replay displayImageWithWidth with them. Hiding the view
 * clears the request and the fields.
 */
package com.syvatro.live.common.widget.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import cn.welvitor.player.util.DisplayUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvatro.live.R;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.ImageLoadListener;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;

public class LoadingImageLayout extends FrameLayout {
    /**
     * Shared by every instance; it asks Glide to keep the decoded, transformed result in its disk
     * cache.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions().setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
    private GlideLoader loader;
    private View rootLayout;
    private ScaleHeightImageView imageView;
    private GifTipsView tipsView;
    private String imageUrl;
    /**
     * -1 means no target width, so loadImage uses displayImage; any value above 0 selects the
     * width-limited load.
     */
    private int imageWidth = -1;
    /**
     * Placeholder height for the container while loading or after a failure, set by initViews to
     * 122 dp converted to pixels.
     */
    private int imageHeight;


    public LoadingImageLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public LoadingImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Runs from each constructor. The inflated layout must provide root_layout, imageview and
     * gifTipsView, since these fields are used later without null checks. Both children start
     * hidden until a load begins.
     */
    private void initViews(){
        imageHeight = DisplayUtil.dip2px(getContext(), 122);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_image, this);
        rootLayout = findViewById(R.id.root_layout);
        imageView = findViewById(R.id.imageview);
        tipsView = findViewById(R.id.gifTipsView);
        imageView.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
    }

    /**
     * Expects loader and imageUrl to have been set by displayImageWithWidth, because loader is
     * used here without a null check.
     */
    private void loadImage(){
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public boolean onComplete(Drawable resource, String obj) {
                // On success the tip is dropped and the container takes the image's own height
                // instead of the fixed placeholder.
                imageView.setVisibility(View.VISIBLE);
                tipsView.hide();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                params.height = LayoutParams.WRAP_CONTENT;
                rootLayout.setLayoutParams(params);
                rootLayout.setBackgroundColor(0xfffafafa);
                // Fields are reset only here and in clear, so a failed load keeps them for the
                // retry handler below.
                loader = null;
                imageUrl = null;
                imageWidth = -1;
                return false;
            }

            @Override
            public boolean onException(Exception e, String obj) {
                tipsView.showFailed(getResources().getString(R.string.image_load_failed), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getContext() == null){
                            return;
                        }
                        // Gets a new loader from the context when the field has been nulled, then
                        // restarts the whole display flow with the stored URL and width.
                        if(loader == null){
                            loader = GlideLoader.get(getContext());
                        }
                        displayImageWithWidth(loader, imageUrl, imageWidth);
                    }
                });
                return false;
            }
        };
        // For example, displayImageWithWidth(l, url, 720) takes the first branch, while
        // displayImage passes -1 and takes the second.
        if(imageWidth > 0){
            loader.displayImageWithWidth(imageUrl, imageWidth, imageView, displayOptions, listener);
        }else {
            loader.displayImage(imageUrl, imageView, displayOptions, listener);
        }
    }

    /**
     * Works even when nothing was loaded, since loader is checked for null before clearView is
     * called.
     */
    public void clear(){
        if(loader != null){
            loader.clearView(imageView);
        }
        imageView.setImageDrawable(null);
        loader = null;
        imageUrl = null;
        imageWidth = -1;
    }

    public void displayImage(GlideLoader loader, String imageUrl){
        displayImageWithWidth(loader, imageUrl, -1);
    }

    public void displayImageWithWidth(GlideLoader loader, String imageUrl, int width){
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.imageWidth = width;
        // Goes back to the fixed placeholder height so the container keeps its size while the tip
        // shows, undoing any WRAP_CONTENT left by an earlier success.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.height = imageHeight;
        rootLayout.setLayoutParams(params);
        rootLayout.setBackgroundColor(0xfffafafa);
        // Clears any earlier load on the image view through the new loader and blanks the view
        // before the loading tip appears.
        this.loader.clearView(imageView);
        imageView.setImageDrawable(null);
        imageView.setVisibility(VISIBLE);
        tipsView.showLoading(R.drawable.tips_timu_gif, getResources().getString(R.string.image_is_coming));
        loadImage();
    }

    public ScaleHeightImageView getScaleHeightImageView(){
        return imageView;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding with GONE or INVISIBLE cancels the load and forgets the URL, so making the view
        // VISIBLE again shows nothing until a display method is called again.
        if(visibility == View.GONE
                || visibility == View.INVISIBLE){
            clear();
        }
    }
}
