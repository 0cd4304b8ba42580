/*
 * Fills teacher rows with an avatar, a name and a role label. The last real data position gets its
 * own fixed view type, so the base adapter can use a separate view there.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;
import com.syvatro.live.params.TeacherList;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

public class MyTeacherAdapter extends CommonRecyclerAdapter <TeacherList>{

    public MyTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getFooterView(ViewGroup parent) {
        return mInflater.inflate(R.layout.course_detail_footer, parent, false);
    }

    /**
     * With 5 real items, position 4 gets the fixed type and positions 0–3 fall back to the base
     * class. When the real count is 0 the target is -1, so no position matches.
     */
    @Override
    public int getItemViewType(int position) {
        // the last item uses the footer view type
        return position == getRealDataCount() - 1 ? 4370 : super.getItemViewType(position);
    }

    @Override
    public void binItemData(BaseHolder<TeacherList> holder, int position, TeacherList data) {
        RoundedImageView avatarImage = (RoundedImageView) holder.getView(R.id.avatar_image);
        TextView name = (TextView) holder.getView(R.id.teacher_name);
        TextView type = (TextView) holder.getView(R.id.teacher_type);
        name.setText(data.name);
        // The flag alone picks between the two fixed role labels.
        if (data.isXueguan){
            type.setText("学管");
        }else {
            type.setText("授课老师");
        }
        // A null or empty URL falls back to a bundled drawable chosen by gender: 1 gives the male
        // avatar, and any other value, including 0, gives the female one.
        if (TextUtils.isEmpty(data.imageUrl)) {
            if (data.gender == 1) {
                GlideLoader.get(avatarImage).displayImage(R.drawable.avatar_male, avatarImage, null);
            } else {
                GlideLoader.get(avatarImage).displayImage(R.drawable.avatar_female, avatarImage, null);
            }
        }else {
            GlideLoader.get(avatarImage).displayImage(data.imageUrl, avatarImage, null);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_teacher;
    }
}
