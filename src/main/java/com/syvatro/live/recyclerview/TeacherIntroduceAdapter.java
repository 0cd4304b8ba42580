/*
 * Binds introduction entries into rows of the item_my_teacher layout. Each entry's key goes to the
 * introduce_title view and its value to the introduce_content view. A GlideLoader is obtained from
 * the context when the adapter is built.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.params.Introduce;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

/**
 * describe：老师介绍adapter
 */
public class TeacherIntroduceAdapter extends CommonRecyclerAdapter<Introduce>{
    private GlideLoader glideLoader;
    public TeacherIntroduceAdapter(Context context) {
        super(context);
        glideLoader = GlideLoader.get(context);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_teacher;
    }

    /**
     * Both texts are set straight from the entry's fields with no formatting, and they are
     * replaced on every bind.
     */
    @Override
    public void binItemData(BaseHolder<Introduce> holder, int position, Introduce hotTeacher) {
        TextView introduce_title = (TextView) holder.getView(R.id.introduce_title);
        TextView introduce_content = (TextView) holder.getView(R.id.introduce_content);
        introduce_title.setText(hotTeacher.key);
        introduce_content.setText(hotTeacher.value);
    }

}
