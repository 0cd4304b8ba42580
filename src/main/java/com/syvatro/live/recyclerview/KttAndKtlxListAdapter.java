/*
 * Binds lessons into a numbered list whose row look depends on the listType passed to the
 * constructor. Type 12 shows after-class exercise state with a coloured badge and question count.
 * Type 13 shows the in-class question count with an arrow. Any other value shows an arrow and
 * marks rows that have no report URL. Every mode then writes a zero-padded row number, the lesson
 * name or a placeholder, and the start time.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.domain.curriculum.mine.CourseDetailListParams;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;

public class KttAndKtlxListAdapter extends CommonRecyclerAdapter<CourseDetailListParams> {

    /**
     * Fixed at construction; it picks the same branch in binItemData for every row.
     */
    private int listType;

    public KttAndKtlxListAdapter(int listType, Context context) {
        super(context);
        this.listType = listType;
    }

    @Override
    public void binItemData(BaseHolder<CourseDetailListParams> holder, int position, CourseDetailListParams data) {
        TextView mNum =  holder.getView(R.id.num);
        TextView mTitle=  holder.getView(R.id.title);
        TextView mTime =  holder.getView(R.id.time);
        ImageView mVioce =  holder.getView(R.id.living);
        TextView mText =  holder.getView(R.id.red_point);
        TextView mStatus = holder.getView(R.id.status);
        ImageView mArrow = holder.getView(R.id.arrow);

        String intToString = "";
        // Pads the 1-based number to two digits: position 0 gives "01", 8 gives "09" and 9 gives
        // "10"; from position 99 on, the number has three digits.
        if (position < 9) {
            intToString = "0" + (position + 1);
        } else {
            intToString = "" + (position + 1);
        }
        if (this.listType == 12) {
            mArrow.setVisibility(View.GONE);
            mStatus.setVisibility(View.VISIBLE);
            // After-class status 1 shows a red "not done" badge and 2 a grey "grading" badge; any
            // other value hides the badge.
            if (data.getAfterClassStatus() == 1) {
                mText.setVisibility(View.VISIBLE);
                mText.setBackgroundResource(R.drawable.khzy_mark);
                mText.setText("未完成");
            } else if (data.getAfterClassStatus() == 2) {
                mText.setVisibility(View.VISIBLE);
                mText.setBackgroundResource(R.drawable.khzy_mark_gray);
                mText.setText("批改中");
            } else {
                mText.setVisibility(View.GONE);
            }
            // Any non-zero status counts as assigned: the count is shown, as "- -" when it is 0,
            // with the darker title colour. Status 0 shows "not assigned" and a lighter title.
            if (data.getAfterClassStatus()!=0){
                mStatus.setText("题目数量：" + (data.getQuestionAfterClassCount() != 0 ? ""+data.getQuestionAfterClassCount() : "- -" ));
                mTitle.setTextColor(mTitle.getResources().getColor(R.color.font_color_666666));
            }else {
                mStatus.setText("未布置");
                mTitle.setTextColor(mTitle.getResources().getColor(R.color.color_aaaaaa));

            }
        } else if (this.listType == 13) {
            mText.setVisibility(View.GONE);
            mArrow.setVisibility(View.VISIBLE);
            mStatus.setVisibility(View.VISIBLE);
            // Follows the same rule as the after-class branch, but keyed on the in-class flag and
            // in-class count.
            if (data.isHasQuestionInClass()) {
            mStatus.setText("题目数量：" + (data.getQuestionInclassCount() != 0 ? ""+data.getQuestionInclassCount() : "- -" ));
            mTitle.setTextColor(mTitle.getResources().getColor(R.color.font_color_666666));
            } else {
                mStatus.setText("未布置");
                mTitle.setTextColor(mTitle.getResources().getColor(R.color.color_aaaaaa));

                }
            } else {
            mText.setVisibility(View.GONE);
            mArrow.setVisibility(View.VISIBLE);
            mStatus.setVisibility(View.GONE);
            // A row with an evaluation URL keeps the status hidden. A null or empty URL shows "no
            // class report yet" and dims the title.
            if (!TextUtils.isEmpty(data.getEvaluateUrl())) {
                mTitle.setTextColor(mTitle.getResources().getColor(R.color.font_color_666666));
            } else {
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setText("暂无课堂报告");
                mTitle.setTextColor(mTitle.getResources().getColor(R.color.color_aaaaaa));

            }
        }

        mNum.setText(intToString);

        if (TextUtils.isEmpty(data.getLessonName())) {
            mTitle.setText("暂无课次名称");
        } else {
            mTitle.setText(data.getLessonName());
        }
        // Only the start time is shown, scaled by 1000L before formatting.
        mTime.setText("上课时间是:" + TimeUtil.getCourseDetailListTime(data.getLessonStartAt() * 1000L));

    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_ktt_khlx;
    }
}
