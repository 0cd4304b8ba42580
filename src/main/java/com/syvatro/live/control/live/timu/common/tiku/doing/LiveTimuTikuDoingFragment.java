/*
 * Builds the page where a student works on one exercise. Once the parent TikuParentFragment
 * reports its data as loaded, the page either loads the question content or binds the content it
 * already has. bindContent fetches this position's TimuItem from the parent, builds the HTML, and
 * rebuilds contentLayout: optional choice-type tips, then a web view, then the fill-blank answer
 * block. lastItemType records the last added view so that later views can choose their margins.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;
import com.syvatro.live.control.live.timu.common.tiku.LiveTimuTikuBaseFragment;
import com.syvatro.live.control.timu.TimuHtmlBuilder;

import cn.welvitor.player.util.DisplayUtil;

/**
 * 题目基本信息和做题界面
 */
public class LiveTimuTikuDoingFragment extends LiveTimuTikuBaseFragment {

    /**
     * 当前题目的作答项
     */
    TimuItem timuItem;

    /**
     * Both listeners are created with this fragment; the web listener is attached only for choice
     * questions.
     */
    private BaseWebView.TikuTimuWebListener webListener = new WebTimuListener(this);
    private OnSingleClickListener answerClickListener = new AnswerItemClickListener(this);

    @Override
    protected void bindContent() {
        // The answer item is fetched again from the parent each time content is bound, by this
        // page's position.
        timuItem = ((TikuParentFragment) getParentFragment()).getTimuItem(position);
        Context context = getContext();
        // Existing answers are passed to the HTML builder only for choice questions; other types
        // get null.
        html = TimuHtmlBuilder.buildHtml(context, pageType, true, timuStatus,
                timuInfo, timuStatus.isTypeChoice() ? timuItem.getAnswers() : null);

        // The old web view and all child views are cleared and lastItemType is reset, so binding
        // again does not stack duplicate views.
        releaseWebView();
        contentLayout.removeAllViews();
        lastItemType = -1;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // 选择题
        addChoiceViews(context, layoutInflater);
        // 填空题
        addFillBlankViews(context, layoutInflater);

        // Adds 20 dp of bottom padding below the last item before the scroll shadow is set up.
        contentLayout.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 20));
        setupScrollListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        TikuParentFragment parentFragment = (TikuParentFragment) getParentFragment();
        // Nothing is shown until the parent has loaded its data; both the activity and the parent
        // must exist.
        if (getActivity() != null && parentFragment != null && parentFragment.isDataLoaded()) {
            // timuInfo is non-null here only when onCreate restored it from saved state; otherwise
            // it is fetched with a loading state shown.
            if (timuInfo == null) {
                showLoading();
                loadTimuInfo();
            } else {
                bindContent();
            }
        }
    }

    private void addFillBlankViews(Context context, LayoutInflater layoutInflater) {
        if (!timuStatus.isTypeFillBlank()) {
            return;
        }

        // Adds a "我的答案：" label 36 dp below the web view, followed by the answer box 16 dp below
        // that.
        View itemView = layoutInflater.inflate(R.layout.live_timu_item_flag_tips, contentLayout, false);
        contentLayout.addView(itemView);
        ((LinearLayout.LayoutParams) itemView.getLayoutParams())
                .setMargins(contentMargin, DisplayUtil.dip2px(context, 36), contentMargin, 0);
        lastItemType = 1;
        TextView flagTextView = itemView.findViewById(R.id.flag_text);
        flagTextView.setText("我的答案：");

        itemView = layoutInflater.inflate(R.layout.live_timu_item_type_blank_my_answer, contentLayout, false);
        contentLayout.addView(itemView);
        ((LinearLayout.LayoutParams) itemView.getLayoutParams())
                .setMargins(contentMargin, DisplayUtil.dip2px(context, 16), contentMargin, 0);
        lastItemType = 4;
        ImageView emptyImage = itemView.findViewById(R.id.empty_image);
        TextView myAnswerTextView = itemView.findViewById(R.id.my_answer_textview);
        // An empty answer shows the empty background and image. Otherwise the first entry of
        // getAnswers is shown on the non-empty background.
        if (timuItem.isAnswerEmpty()) {
            itemView.setBackgroundResource(R.drawable.bg_timu_pager_blank_my_answer_empty);
            emptyImage.setVisibility(View.VISIBLE);
            myAnswerTextView.setText(null);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_timu_pager_blank_my_answer_not_empty);
            emptyImage.setVisibility(View.GONE);
            myAnswerTextView.setText(timuItem.getAnswers().get(0));
            myAnswerTextView.setSelected(false);
        }
        // The whole answer box is clickable, whether or not it is empty.
        itemView.setOnClickListener(answerClickListener);
    }

    private void addChoiceViews(Context context, LayoutInflater layoutInflater) {
        // The type tip is added only for choice questions that are not single choice.
        if (!timuStatus.isTypeChoice() || timuStatus.isTypeSingleChoice()) {
            // do nothing
        } else {
            TextView tipsTextView;
            tipsTextView = (TextView) layoutInflater.inflate(R.layout.live_timu_item_type_tips, contentLayout, false);
            contentLayout.addView(tipsTextView);
            ((LinearLayout.LayoutParams) tipsTextView.getLayoutParams())
                    .setMargins(contentMargin, DisplayUtil.dip2px(context, 12), contentMargin, 0);
            lastItemType = 3;
            // For example, type 10 shows "(双选题)" and 13 shows "(多选题)"; any other multi-option type
            // falls back to "(不定项选择题)".
            switch (timuStatus.getQuestionType()) {
                case 10:// 双选题
                    tipsTextView.setText("(双选题)");
                    break;
                case 13:// 多选题
                    tipsTextView.setText("(多选题)");
                    break;
                default:// 不定项选题
                    tipsTextView.setText("(不定项选择题)");
                    break;
            }
        }
        // A web view is added for every question type, not just choice questions, and it is
        // created with the application context.
        webView = new BaseWebView(getContext().getApplicationContext());
        contentLayout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) webView.getLayoutParams()).setMargins(0,
                3 == lastItemType ? 0 : DisplayUtil.dip2px(context, 12), 0, 0);// 只有当上一个item为提示文字时，才不显示间隔
        lastItemType = 2;
        webView.setHtml(html);
        // Only choice questions receive web callbacks; fill-blank answers are handled through the
        // clickable answer box instead.
        if (timuStatus.isTypeChoice()) {
            webView.setTikuTimuWebListener(webListener);

        }
    }

    @Override
    public String getStatisticTag() {
        return "LiveTimuTikuDoingFragment";
    }
}
