package com.syvatro.live.control.dynamic.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView;
import com.syvatro.live.domain.dynamic.Dynamic;
import com.syvatro.live.util.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The learning tasks of the feed, newest first: subject, task, who gave it and when, and whether
 * it is done. Pages continue from the time of the last task shown.
 */
class SubjectMsgAdapter extends BaseAdapter {
    private final Context context;
    private final boolean isFinish;
    private final List<Dynamic> data = new ArrayList<>();

    SubjectMsgAdapter(Context context, boolean isFinish, XListView listView) {
        this.context = context;
        this.isFinish = isFinish;
    }

    void setData(List<Dynamic> list) {
        data.clear();
        data.addAll(list);
    }

    void addData(List<Dynamic> list) {
        data.addAll(list);
    }

    /** The time of the last task shown, where the next page starts; null when none is shown. */
    Long getLastId() {
        return data.isEmpty() ? null : (long) data.get(data.size() - 1).getCreatedAt();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Dynamic getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_subject_msg, parent, false);
        }
        Dynamic item = getItem(position);
        ((TextView) view.findViewById(R.id.subject_text)).setText(item.getSubject() == null ? "" : item.getSubject().getName());
        ((TextView) view.findViewById(R.id.content_text)).setText(item.getContent().getText());
        ((TextView) view.findViewById(R.id.creator_text)).setText(item.getCreatedBy().getName() + "  "
                + TimeUtil.formatDate(new Date((long) (item.getCreatedAt() * 1000)), "MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.state_text)).setText(isFinish ? "已完成" : "未完成");
        return view;
    }
}
