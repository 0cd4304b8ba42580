/*
 * Shows album folders in a RecyclerView, each row with a cover image, the folder name, an image
 * count and a marker on the folder passed in as selected. Each holder keeps the position it was
 * last bound to and reads its folder from the shared folders list through it. While the base
 * adapter reports scrolling, a row only gets a placeholder cover; the real cover is loaded when
 * setViewOnScrollStop is invoked for that holder. Tapping a row hands its folder to the hosting
 * AlbumFolderActivity, which returns it as a result.
 */
package com.syvatro.live.control.imageselector;

import android.app.Activity;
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
import com.syvatro.live.control.imageselector.entity.AlbumFolder;

import java.util.ArrayList;
import java.util.List;

public class AlbumFolderAdapter extends RScrollStopAdapter<AlbumFolderAdapter.ViewHolder>{

    private GlideLoader glideLoader;

    private List<AlbumFolder> folders;

    private AlbumFolder selectedFolder;

    private String itemCountText;

    private DisplayImageOptions imageOptions;

    public AlbumFolderAdapter(Activity activity, List<AlbumFolder> folders, AlbumFolder selectedFolder) {
        // Every fallback (loading, failure, empty path) uses the same placeholder drawable, and
        // covers are cached on disk as resources rather than as original data.
        imageOptions = new DisplayImageOptions()
                .setImageResOnLoading(R.drawable.image_selector_loading)
                .setImageResOnFail(R.drawable.image_selector_loading)
                .setImageResForEmptyUri(R.drawable.image_selector_loading)
                .setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
        glideLoader = GlideLoader.get(activity);
        this.folders = folders;
        // A null list becomes empty, so getItemCount returns 0 instead of failing.
        if(folders == null){
            this.folders = new ArrayList<>();
        }
        this.selectedFolder = selectedFolder;
        // Format string that bindFolder fills with each folder's image count.
        itemCountText = activity.getResources().getString(R.string.album_folder_item_count_text);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    protected void setViewOnScrollStop(ViewHolder holder, int position) {
        // Asks loadCover for the real image rather than the scrolling placeholder, for the
        // position the holder was last bound to.
        holder.loadCover(false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        // The position must be stored first, because bindFolder and loadCover look the folder up
        // by it.
        viewHolder.setPosition(position);
        viewHolder.bindFolder();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ViewHolder viewHolder = (ViewHolder)holder;
        super.onViewRecycled(viewHolder);
        // Cancels any pending cover load and drops the old drawable, so a reused row cannot
        // briefly show or later receive another folder's cover.
        glideLoader.clearView(viewHolder.coverView);
        viewHolder.coverView.setImageDrawable(null);
    }

    @Override
    public AlbumFolderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_album_folder, parent, false);
        return new ViewHolder(view);
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView coverView;
        private TextView nameView;
        private TextView countView;
        private View currentFlagView;
        private int position;


        public ViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView)itemView.findViewById(R.id.cover_imageview);
            nameView = (TextView)itemView.findViewById(R.id.name_textview);
            countView = (TextView)itemView.findViewById(R.id.count_textview);
            currentFlagView = itemView.findViewById(R.id.current_flag_imageview);
            itemView.setOnClickListener(this);
        }

        /**
         * With isScrolling true only the placeholder is shown. Otherwise a folder with at least
         * one image loads its cover's path, while a count of zero or less clears any running
         * request and shows the placeholder instead.
         */
        void loadCover(boolean isScrolling) {
            if(isScrolling){
                coverView.setImageResource(R.drawable.image_selector_loading);
            }else {
                AlbumFolder folder = folders.get(position);
                if(folder.getCount()>0) {
                    glideLoader.displayImage(folder.getCover().getPath(), coverView, imageOptions);
                }else {
                    glideLoader.clearView(coverView);
                    coverView.setImageResource(R.drawable.image_selector_loading);
                }
            }
        }

        void setPosition(int position) {
            this.position = position;
        }

        void bindFolder(){
            AlbumFolder folder = folders.get(position);
            nameView.setText(folder.getName());
            // For example, a folder with count 12 has 12 substituted into itemCountText.
            countView.setText(String.format(itemCountText, folder.getCount()));
            // Uses AlbumFolder.equals, which compares paths, so a different instance for the same
            // folder path is still marked as current.
            if (folder.equals(selectedFolder)) {
                currentFlagView.setVisibility(View.VISIBLE);
            } else {
                currentFlagView.setVisibility(View.GONE);
            }
            loadCover(isScrolling());
        }

        @Override
        public void onClick(View v) {
            // Requires the row to live in an AlbumFolderActivity; any other context makes this
            // cast throw.
            if(v == itemView) {
                ((AlbumFolderActivity)itemView.getContext()).setResultOKAndFinish(folders.get(position));
            }
        }
    }
}
