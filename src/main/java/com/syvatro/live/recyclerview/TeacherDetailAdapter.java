/*
 * Shows introduction entries as rows, with each entry's key as the title and its value as the
 * content.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.params.Introduce;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

/**
 * describe：老师详情adapter
 */
public class TeacherDetailAdapter extends CommonRecyclerAdapter<Introduce> {
    public TeacherDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Both texts are replaced on every bind, so a recycled row never keeps the previous entry's
     * text.
     */
    @Override
    public void binItemData(BaseHolder<Introduce> holder, int position, Introduce data) {
        TextView title = (TextView) holder.getView(R.id.introduce_title);
        TextView content = (TextView) holder.getView(R.id.introduce_content);
        title.setText(data.key);
        content.setText(data.value);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item__teacher_introduce;
    }

}
