/*
 * Binds wrong-question list entries into item_wrong_title rows, with the mode fixed at
 * construction choosing one of two row variants; binItemData runs once per bound row.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.params.wrongtitle.WrongTitleListEntity;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

public class WrongTitleAdapter extends CommonRecyclerAdapter<WrongTitleListEntity> {

    private int mode;

    public WrongTitleAdapter(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public void binItemData(BaseHolder<WrongTitleListEntity> holder, int position, WrongTitleListEntity bean) {
        TextView num = holder.getView(R.id.num);
        TextView courseName = holder.getView(R.id.course_name);
        TextView timuCount = holder.getView(R.id.timu_count);
        TextView practice = holder.getView(R.id.practice);
        ImageView arrow = holder.getView(R.id.arrow);
        // Mode 1 hides the practice label, shows the arrow and uses getTotal; any other value
        // shows getCount with the practice label and no arrow. Both branches set every toggled
        // view, so a recycled row never keeps the other variant's state.
        if(mode == 1){
            practice.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
            timuCount.setText("题目总数：" + bean.getTotal() + "题");
        }
        else{
            timuCount.setText("未掌握错题：" + bean.getCount() + "题");
            practice.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.GONE);
        }
        int number = bean.getNumber();
        // Pads single digits to two characters: 7 becomes "07", while 12 stays "12".
        num.setText(number < 10 ? "0" + number : number + "");
        courseName.setText(bean.getLessonName());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_wrong_title;
    }

}
