/*
 * Binds downloaded curricula to list rows. setData hands over the list, getView fills a recycled
 * or new row from the item at that position, and a click on the row starts the downloaded screen
 * for that curriculum and its download type.
 */
package com.syvatro.live.control.download.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.control.download.downloaded.DownloadedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded curricula: cover, name and lesson count; a row opens the curriculum's downloaded
 * lessons.
 */
class DownloadAdapter extends BaseAdapter {
    private final Context context;
    private List<DownloadItem> data = new ArrayList<>();

    DownloadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and triggers no redraw; the caller must call
     * notifyDataSetChanged for the rows to follow.
     */
    void setData(List<DownloadItem> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DownloadItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no row is recycled; every field of a recycled row is overwritten
        // below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_download_manage, parent, false);
        }
        DownloadItem item = getItem(position);
        GlideLoader.get(context).displayImage(item.getCover(), (ImageView) view.findViewById(R.id.cover_image), GlideLoader.DEFAULT_OPTIONS_NORMAL);
        ((TextView) view.findViewById(R.id.name_text)).setText(item.getCurriculumName());
        ((TextView) view.findViewById(R.id.count_text)).setText(context.getString(R.string.downloaded_lesson_count, item.getCount()));
        // The listener is set again on every bind, so a recycled row opens its current item and
        // not the one it showed first.
        view.setOnClickListener(v -> DownloadedActivity.start(context, item.getCurriculumId(), item.getDownloadType()));
        return view;
    }
}
