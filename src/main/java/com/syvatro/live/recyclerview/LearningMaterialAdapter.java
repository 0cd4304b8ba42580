/*
 * Lists learning materials, each row showing an icon chosen by material type, the name and the
 * update time. The list sits under a header that shows the material count and above a fixed footer
 * layout. getItemViewType sets position 0 and the last data position apart with the same codes
 * CourseDetailAdapter uses. setHeader then subtracts those two positions from the data count.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.params.LearningMaterialEntity;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;

public class LearningMaterialAdapter extends CommonRecyclerAdapter<LearningMaterialEntity.LearningMaterialListEntity> {

    public LearningMaterialAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getFooterView(ViewGroup parent) {
        return mInflater.inflate(R.layout.course_detail_footer, parent, false);
    }

    @Override
    protected View getHeaderView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_learning_material_header, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // The last-position test runs first, so with a data count of 1, position 0 gets 4370.
        if (position == getRealDataCount() - 1) {
            return 4370;
        } else if (position == 0) {
            return 4369;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected void setHeader(CommonRecyclerAdapter.HeaderHolder holder) {
        super.setHeader(holder);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.main_title);
        // Excludes the two set-apart positions from the count, e.g. a data count of 7 shows 5.
        textView.setText("全部资料(" + (getRealDataCount() - 2) + ")");
    }

    @Override
    public void binItemData(BaseHolder<LearningMaterialEntity.LearningMaterialListEntity> holder, int position, LearningMaterialEntity.LearningMaterialListEntity data) {
        ImageView material_icon = (ImageView) holder.getView(R.id.material_icon);
        TextView material_name = (TextView) holder.getView(R.id.material_name);
        TextView update_time = (TextView) holder.getView(R.id.update_time);
        // Type "document" gets the PDF icon, "video" the video icon, and any other string the
        // image icon; the comparison is case-sensitive.
        if (data.getType().equals("document")) {
            material_icon.setImageResource(R.drawable.icon_material_pdf);
        } else if (data.getType().equals("video")) {
            material_icon.setImageResource(R.drawable.icon_material_video);
        } else {
            material_icon.setImageResource(R.drawable.icon_material_jpeg);
        }
        material_name.setText(data.getName());
        // The update time is scaled by 1000L before TimeUtil formats it.
        update_time.setText("更新时间:" + TimeUtil.getTestListTime(data.getUpdateAt() * 1000L));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_learning_material;
    }
}
