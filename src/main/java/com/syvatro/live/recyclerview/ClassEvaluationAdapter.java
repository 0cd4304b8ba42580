/*
 * Binds evaluation options, each an optional expression image plus text, into a recycler list, and
 * marks the selected option with orange text and an orange background. The style given to the
 * constructor matters only for a selected option: its check icon appears only when style is 2.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.params.ClassEvaluationEntity;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

public class ClassEvaluationAdapter extends CommonRecyclerAdapter<ClassEvaluationEntity.OptionsBean> {
    private int style;
    public ClassEvaluationAdapter(Context context, int style) {
        super(context);
        this.style = style;
    }

    @Override
    public void binItemData(BaseHolder<ClassEvaluationEntity.OptionsBean> holder, int position, ClassEvaluationEntity.OptionsBean data) {
        ImageView expression = holder.getView(R.id.expression);
        TextView title = holder.getView(R.id.title);
        View selImg = holder.getView(R.id.sel_icon);
        View classEvaluationContainer = holder.getView(R.id.class_evaluation_container);

        // Hides the image when the URL is null or empty, and sets it visible again otherwise,
        // since a recycled row may arrive with it hidden.
        if (TextUtils.isEmpty(data.getExpression108px())) {
            expression.setVisibility(View.GONE);
        } else {
            expression.setVisibility(View.VISIBLE);
            GlideLoader.get(expression).displayImage(data.getExpression108px(), expression,null);
        }
        title.setText(data.getContent());

        // Both branches set text colour, icon visibility and background, so a recycled row never
        // keeps the previous option's selected look.
        if (data.getSelected()) {
            title.setTextColor(Color.parseColor("#FF9C2E"));
            if (style == 2) {
                selImg.setVisibility(View.VISIBLE);
            } else {
                selImg.setVisibility(View.GONE);
            }
            classEvaluationContainer.setBackgroundResource(R.drawable.radius_orange_24);
        } else {
            title.setTextColor(Color.parseColor("#333333"));
            selImg.setVisibility(View.GONE);
            classEvaluationContainer.setBackgroundResource(R.drawable.radius_white_24);
        }

    }

    /**
     * Every position uses the same item layout.
     */
    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_class_evaluation_content;
    }

}
