/*
 * Shows one image full size in a zoomable view, with a loading indicator and a failure view around
 * it. The path and two flags arrive as arguments from newInstance and are read in onCreate, where
 * the image options and the load listener are also built. Views are found and the load started in
 * onActivityCreated, after the layout exists; the listener then switches the indicator views and
 * records whether loading failed. A tap on the image passes that failure flag to the host activity
 * if it implements OnImageClickListener.
 */
package com.syvatro.live.control.imageselector.preview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.welvitor.player.util.DisplayUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.ImageLoadListener;
import com.syvatro.live.common.widget.imageview.TouchImageView;

public class PictureFragment extends BaseFragment {
    private String path;
    private boolean isLocal;
    private ImageLoadListener loadListener;
    private View loadingView;
    private ImageView loadImageView;
    private TouchImageView imageView;
    private View loadFailedView;
    private ImageView loadFailImageView;
    private DisplayImageOptions displayOptions;

    private boolean loadFailed;
    private boolean fromTimu;

    /**
     * The argument keys set here must match those read in onCreate.
     */
    public static PictureFragment newInstance(String path, boolean fromTimu, boolean isLocal){
        PictureFragment fragment = new PictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putBoolean("from_timu", fromTimu);
        bundle.putBoolean("is_local", isLocal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        imageView = (TouchImageView)view.findViewById(R.id.imageview);
        loadingView = view.findViewById(R.id.loading_view);
        loadFailedView = view.findViewById(R.id.load_failed_view);
        loadFailImageView = (ImageView)view.findViewById(R.id.image_load_fail_view);
        loadImageView = (ImageView)view.findViewById(R.id.load_image_view);
        // fromTimu chooses between the _w and _b drawable sets for the loading and failure icons.
        if(fromTimu){
            loadFailImageView.setBackgroundResource(R.drawable.image_load_fail_w);
            loadImageView.setBackgroundResource(R.drawable.image_w_loading);
        }else {
            loadFailImageView.setBackgroundResource(R.drawable.image_load_fail_b);
            loadImageView.setBackgroundResource(R.drawable.image_b_loading);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Host activities that don't implement the interface simply ignore taps.
                if(getActivity()!=null && getActivity() instanceof OnImageClickListener){
                    ((OnImageClickListener)getActivity()).onImageClick(loadFailed);
                }
            }
        });
        // Started last, because the listener writes to the views found above.
        loadImage();
    }

    private void loadImage() {
        // Resets the failure state and shows the loading view before each load; the listener hides
        // it again on completion or error.
        loadFailedView.setVisibility(View.GONE);
        loadFailed = false;
        loadingView.setVisibility(View.VISIBLE);
        // Local paths load as given, while other paths are requested at the screen's display
        // width.
        if(isLocal) {
            GlideLoader.get(this).displayImage(path, imageView, displayOptions, loadListener);
        }else {
            GlideLoader.get(this).displayImageWithWidth(path, DisplayUtil.getDisplayWidth(getContext()), imageView, displayOptions, loadListener);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("path");
        fromTimu = getArguments().getBoolean("from_timu");
        isLocal = getArguments().getBoolean("is_local");
        // All placeholders are transparent so that only the separate loading and failure views
        // signal state. Local files skip the disk cache, while remote images cache the resource.
        displayOptions = new DisplayImageOptions()
                .setImageResOnLoading(R.drawable.transparent)
                .setImageResForEmptyUri(R.drawable.transparent)
                .setImageResOnFail(R.drawable.transparent)
                .setDiskCacheStrategy(isLocal?DiskCacheStrategy.NONE:DiskCacheStrategy.RESOURCE);
        displayOptions.setOriginal(true);
        loadListener = new ImageLoadListener(){
            @Override
            public boolean onComplete(Drawable resource, String path) {
                // On success both indicator views are hidden and the failure flag is cleared.
                loadingView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.GONE);
                loadFailed = false;
                return false;
            }

            @Override
            public boolean onException(Exception e, String path) {
                // On error the failure view replaces the loading view and the flag is set, so a
                // later tap reports loadFailed as true.
                loadFailedView.setVisibility(View.VISIBLE);
                loadFailed = true;
                loadingView.setVisibility(View.GONE);
                return false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_preview_picture, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // imageView is only assigned in onActivityCreated, so it can still be null here.
        if(imageView !=null) {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void onHide() {
        if(imageView !=null) {
            // Returns the zoomable image to its unzoomed state.
            imageView.resetZoom();
        }
    }

    @Override
    public String getStatisticTag() {
        return "PictureFragment";
    }

    public interface OnImageClickListener{
        void onImageClick(boolean loadFailed);
    }
}
