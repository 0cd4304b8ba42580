/*
 * Shows an already-answered question as a read-only page once the parent fragment reports its data
 * loaded. If timuInfo is still missing it shows loading and calls loadTimuInfo; otherwise it
 * builds HTML from it and binds it at once. bindContent rebuilds the whole content layout on each
 * call. It releases the old web view, resets lastItemType, then adds an optional question-type
 * label and a web view holding the HTML, with lastItemType deciding the web view's top margin.
 */
package com.syvatro.live.control.live.timu.common.tiku.done;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;
import com.syvatro.live.control.live.timu.common.tiku.LiveTimuTikuBaseFragment;
import com.syvatro.live.control.timu.TimuHtmlBuilder;

import cn.welvitor.player.util.DisplayUtil;

public class LiveTimuTikuDoneFragment extends LiveTimuTikuBaseFragment {

    @Override
    public String getStatisticTag() {
        return "LiveTimuTikuDoneFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();

        // The cast requires the parent to implement TikuParentFragment; any other parent type
        // throws ClassCastException here.
        TikuParentFragment parentFragment = (TikuParentFragment) getParentFragment();
        // Nothing is bound unless an activity exists and the parent reports loaded data, so a null
        // parent or unloaded parent leaves only the views found by findViews.
        if (getActivity() != null && parentFragment != null && parentFragment.isDataLoaded()) {
            if (timuInfo == null) {
                showLoading();
                loadTimuInfo();
            } else {
                bindContent();
            }
        }
    }

    @Override
    protected void bindContent() {
        html = TimuHtmlBuilder.buildHtml(getContext(), pageType, false, timuStatus, timuInfo, null);
        // The old web view is released and every child removed first, so binding again does not
        // stack duplicate views. Resetting lastItemType to -1 means the web view keeps its 12dp
        // top margin unless a label is added above it.
        releaseWebView();
        contentLayout.removeAllViews();
        lastItemType = -1;
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        addQuestionViews(context, inflater);
        contentLayout.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 20));
        setupScrollListener();
    }


    private void addQuestionViews(Context context, final LayoutInflater inflater){

        // 非单选的选择题在题干上方显示题型提示
        boolean isNeedAddTipsView = timuStatus.isTypeChoice() && !timuStatus.isTypeSingleChoice();
        if(isNeedAddTipsView){
            TextView questionTypeTipsTv = (TextView) inflater.inflate(R.layout.live_timu_item_type_tips, contentLayout, false);
            contentLayout.addView(questionTypeTipsTv);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) questionTypeTipsTv.getLayoutParams();
            params1.setMargins(contentMargin, DisplayUtil.dip2px(context,12), contentMargin, 0);

            // Recording the label as the last item lets the web view below skip its own top
            // margin, since the label already carries 12dp above it.
            lastItemType = 3;
            // Type 13 and type 10 get their own labels; any other non-single choice type falls to
            // the default label.
            switch (timuStatus.getQuestionType()){
                case 13:
                    questionTypeTipsTv.setText("(多选题)");
                    break;
                case 10:
                    questionTypeTipsTv.setText("(双选题)");
                    break;
                default:
                    questionTypeTipsTv.setText("(不定项选择题)");
                    break;
            }
        }

        webView = new BaseWebView(getContext().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(webView, params);
        LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // Worked case: with a type label, lastItemType is 3 and topMargin is 0; without one it is
        // still -1, giving 12dp converted to pixels.
        int topMargin = 3 == lastItemType ? 0 : DisplayUtil.dip2px(context, 12);
        webParams.setMargins(0, topMargin,  0, 0);

        lastItemType = 2;
        webView.setHtml(html);

    }
}
