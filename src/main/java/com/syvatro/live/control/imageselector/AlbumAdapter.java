/*
 * Grid adapter for the album. It shows one folder's images, keeps the selection across folder
 * switches, and keeps the finish button's text and enabled state in step with that selection.
 * AlbumActivity hands in both lists through setData, and the adapter stores those list objects
 * rather than copies. Each ViewHolder reads them by the position stored at bind time. The toggle
 * adds or removes an image within maxCount. Tapping the cell opens PreviewActivity on the hosting
 * activity with request code 1004, and its result returns through setData. While scrolling, cells
 * show a placeholder; real loads wait until scrolling stops.
 */
package com.syvatro.live.control.imageselector;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvatro.live.R;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.recycleview.adapter.RScrollStopAdapter;
import com.syvatro.live.control.imageselector.entity.AlbumImage;
import com.syvatro.live.control.imageselector.preview.PreviewActivity;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册AlbumAdapter
 */
public class AlbumAdapter extends RScrollStopAdapter<AlbumAdapter.ViewHolder> {

    private List<AlbumImage> images = new ArrayList<>();
    /**
     * Shared with AlbumActivity, which reads it to build results and passes it back in on every
     * folder switch.
     */
    private List<AlbumImage> selectedImages = new ArrayList<>();
    /**
     * Loading, failure and empty-URI states all use the same placeholder drawable.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions()
            .setImageResOnLoading(R.drawable.image_selector_loading)
            .setImageResOnFail(R.drawable.image_selector_loading)
            .setImageResForEmptyUri(R.drawable.image_selector_loading)
            .setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);

    private GlideLoader glideLoader;
    //完成按钮
    private TextView finishButton;
    private int maxCount;
    private boolean canEmptyChoice;
    /**
     * Format string that is filled with the selected count.
     */
    private String finishText;
    private String emptyText;

    public AlbumAdapter(Activity activity, TextView finishButton, int maxCount, boolean canEmptyChoice) {
        glideLoader = GlideLoader.get(activity);
        this.finishButton = finishButton;
        this.maxCount = maxCount;
        this.canEmptyChoice = canEmptyChoice;
        Resources resources = activity.getResources();
        finishText = resources.getString(R.string.album_finish);
        emptyText = resources.getString(R.string.finish_select_photo);

    }

    /**
     * Example: 3 selected shows finishText formatted with 3. With 0 selected the button shows
     * emptyText and is disabled unless canEmptyChoice is set.
     */
    private void updateFinishButton(){
        int selectedSize = selectedImages.size();
        if (selectedSize > 0){
            finishButton.setText(String.format(finishText, selectedSize));
        }else {
            finishButton.setText(emptyText);
        }

        if (canEmptyChoice){
            finishButton.setEnabled(true);
        }else {
            finishButton.setEnabled(selectedSize>0);
        }
    }

    public List<AlbumImage> getList() {
        return images;
    }

    public List<AlbumImage> getSelectedList() {
        return selectedImages;
    }

    /**
     * Null arguments become empty lists, and the given lists are stored as they are, so the
     * caller's later changes show here. Callers must call notifyDataSetChanged themselves, as
     * AlbumActivity does after each call.
     */
    public void setData(List<AlbumImage> images, List<AlbumImage> selectedImages) {
        if(images == null) {
            images = new ArrayList<>();
        }
        if(selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        this.images = images;
        this.selectedImages = selectedImages;
        updateFinishButton();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position is cached on the holder because isSelected, loadImage and onClick all index
        // images with it.
        viewHolder.setPosition(position);
        viewHolder.bind();
    }

    @Override
    protected void setViewOnScrollStop(ViewHolder holder, int position) {
        // Called by the base adapter once scrolling stops, replacing the placeholder with the real
        // image.
        holder.loadImage(false);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder itemHolder = (ViewHolder) holder;
        super.onViewRecycled(itemHolder);
        // Clears the Glide request so a recycled cell cannot later receive the previous item's
        // image.
        glideLoader.clearView(itemHolder.imageView);
        itemHolder.imageView.setImageDrawable(null);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;
        private View foregroundView;
        private ImageView toggleView;
        // 用来缓存图片的位置
        private int position;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
            foregroundView = view.findViewById(R.id.foreground_view);
            toggleView = view.findViewById(R.id.toggle_imageview);
            toggleView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        boolean isSelected(){
            AlbumImage image = images.get(position);
            // Membership is tested with indexOf, so it depends on AlbumImage equality;
            // AlbumActivity rebuilds selections from paths as new objects.
            return selectedImages.indexOf(image)>=0;
        }

        void loadImage(boolean isScrolling){
            // While scrolling only the placeholder is set, so no decode work starts for cells that
            // fly past.
            if (isScrolling){
                imageView.setImageResource(R.drawable.image_selector_loading);
            }else {
                AlbumImage imageItem = images.get(position);
                glideLoader.displayImage(imageItem.getPath(), imageView, displayOptions);
            }
        }

        void setPosition(int position) {
            this.position = position;
        }

        void bind(){
            //设置前景图以及标记
            if (isSelected()){
                foregroundView.setVisibility(View.VISIBLE);
                toggleView.setImageResource(R.drawable.album_toggle_s);
            }else {
                foregroundView.setVisibility(View.GONE);
                toggleView.setImageResource(R.drawable.album_toggle);
            }
            //加载图片
            loadImage(isScrolling());
        }

        @Override
        public void onClick(View view) {
            if(view == toggleView) {
                // Deselecting is always allowed, even when the limit has been reached.
                if (isSelected()) {
                    selectedImages.remove(images.get(position));
                    foregroundView.setVisibility(View.GONE);
                    toggleView.setImageResource(R.drawable.album_toggle);
                    updateFinishButton();
                    return;
                }

                // Example: with maxCount 9 and 9 already selected, the tip is shown formatted with
                // 9 and the selection is left unchanged.
                if(selectedImages.size() >= maxCount) {
                    String tips = view.getContext().getString(R.string.album_select_max_count_tips);
                    String message = String.format(tips, maxCount);
                    XToast.show(view.getContext(), message, null, 0);
                    return;
                }

                // The cell's views are updated in place instead of through a notify call, so only
                // this cell redraws.
                selectedImages.add(images.get(position));
                foregroundView.setVisibility(View.VISIBLE);
                toggleView.setImageResource(R.drawable.album_toggle_s);
                updateFinishButton();
            } else if(view == itemView) {
                Activity activity = (Activity)itemView.getContext();
                ArrayList<String> list = new ArrayList<>();
                for(AlbumImage image : images) {
                    list.add(image.getPath());
                }
                ArrayList<String> selectList = new ArrayList<>();
                for(AlbumImage image : selectedImages) {
                    selectList.add(image.getPath());
                }
                // The preview receives every path of the current folder, the selected paths and
                // the tapped position. Its result reaches AlbumActivity.onActivityResult under
                // request code 1004.
                PreviewActivity.startForResult(activity, 1004, list, selectList, maxCount,  position, canEmptyChoice);
            }
        }
    }
}
