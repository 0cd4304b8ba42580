/*
 * Shows an already answered question that has no sub-questions, rebuilding a scrollable list of
 * views from the question's status and info. onActivityCreated binds the views, then either loads
 * the question info or calls bindContent if the host reports its data is loaded. bindContent
 * builds the HTML, sets the result icon, clears the scroll layout and appends views in a fixed
 * order: an optional choice-type tip, a web view and, for questions with videos, a spacer, a title
 * and one row per video. The shared lastViewType field records the last appended view so the next
 * one can pick its top margin.
 */
package com.syvatro.live.control.timu.tiku.pager.done;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.timu.TimuHtmlBuilder;
import com.syvatro.live.control.timu.tiku.pager.base.TimuTikuBaseNoSubFragment;
import com.syvatro.live.control.timu.tiku.pager.TimuPagerHost;
import com.syvatro.live.domain.timu.status.TimuVideoEntity;
import cn.welvitor.player.util.DisplayUtil;

public class TimuTikuDoneNoSubFragment extends TimuTikuBaseNoSubFragment {

    /**
     * Attached to the video badge in onActivityCreated, after bindViews has looked the badge up.
     */
    private View.OnClickListener doneClickListener = new DoneClickListener(this);
    /**
     * Attached to the web view only for questions that are neither choice nor fill-blank.
     */
    private BaseWebView.TikuTimuWebListener webListener = new DoneWebListener(this);

    /**
     * The video badge follows hasVideo. The answer icon is chosen from the right flag only for
     * choice, fill-blank or corrected questions; any other question gets the uncorrected icon
     * whatever its flag.
     */
    private void refreshStateIcon() {
        stateLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(stateLayout, View.VISIBLE);
        if (timuStatus.hasVideo()) {
            stateVideoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(stateVideoLayout, View.VISIBLE);
        } else {
            stateVideoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(stateVideoLayout, View.GONE);
        }

        if (timuStatus.isTypeChoice() || timuStatus.isTypeFillBlank() || timuStatus.isCorrected()) {
            int rightFlag = timuStatus.getRightFlag();
            // Flag -1 or -2 gives the empty icon, 0 wrong, 1 right and 2 half. Any other value,
            // such as 3, falls to the default branch.
            switch(rightFlag) {
                case -1:
                case -2:
                    stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_empty);
                    break;
                case 0:
                    stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_wrong);
                    break;
                case 1:
                    stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_right);
                    break;
                case 2:
                    stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_half);
                    break;
                default:
                    // The whole state layout is hidden here, even though the video badge inside it
                    // may have been made visible above.
                    stateLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(stateLayout, View.GONE);
                    break;
            }
        } else {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_uncorrect);
        }
    }

    @Override
    public String getStatisticTag() {
        return "TimuTikuDoneNoSubFragment";
    }

    @Override
    protected void bindContent() {
        // Must run before addTipsAndWebView, which hands htmlContent to the new web view.
        htmlContent = TimuHtmlBuilder.buildHtml(getContext(), pageType, false, timuStatus, timuInfo, null);
        takePhotoLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(takePhotoLayout, View.GONE);
        refreshStateIcon();
        // Each bind creates a new web view, so the previous one is released before its parent
        // layout is emptied.
        releaseWebView();
        scrollContentLayout.removeAllViews();
        // 记录最后添加的条目类型，用于计算下一个条目的上边距
        lastViewType = -1;
        
        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        
        // 添加提示信息和webView
        addTipsAndWebView(context, inflater);
        
        // 添加视频讲解相关内容
        addVideoViews(context, inflater);
        
        // 底部留白
        scrollContentLayout.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 36f));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before the listener is set and before bindContent uses them; if the
        // host has not loaded its data, nothing is bound here.
        bindViews();
        stateVideoLayout.setOnClickListener(doneClickListener);
    
        TimuPagerHost hostActivity = (TimuPagerHost) getActivity();
        if (hostActivity != null && hostActivity.isDataLoaded()) {
            // Without question info, the page shows loading and starts the load instead of
            // binding.
            if (timuInfo == null) {
                showLoading();
                loadQuestionInfo();
            } else {
                bindContent();
            }
        }
    }

    /**
     * A tip is added only for choice questions that are not single choice. It sets lastViewType to
     * 5, so the web view that follows gets no top margin of its own.
     */
    private void addTipsAndWebView(Context context, LayoutInflater inflater) {
        // 选择题类型提示
        if (timuStatus.isTypeChoice() && !timuStatus.isTypeSingleChoice()) {
            TextView tipsView = (TextView) inflater.inflate(R.layout.timu_item_type_tips, scrollContentLayout, false);
            scrollContentLayout.addView(tipsView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipsView.getLayoutParams();
            lp.setMargins(paddingPx, DisplayUtil.dip2px(context, 20f), paddingPx, 0);
            lastViewType = 5;
            // Question type 10 is labelled double choice and 13 multiple choice; every other type
            // falls back to the indefinite choice label.
            switch (timuStatus.getQuestionType()) {
                case 10:
                    tipsView.setText("(双选题)");
                    break;
                case 13:
                    tipsView.setText("(多选题)");
                    break;
                default:
                    tipsView.setText("(不定项选择题)");
                    break;
            }
        }
        
        // 添加webView
        webView = new BaseWebView(getContext().getApplicationContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams dllp = new LinearLayout.LayoutParams(-1,-2);
        scrollContentLayout.addView(webView, dllp);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // After a tip the margin is 0; otherwise, with lastViewType still -1 from bindContent, it
        // is 20dp.
        lp.setMargins(0, 5 == lastViewType ? 0 : DisplayUtil.dip2px(context, 20f), 0, 0);
        lastViewType = 4;
        
        // The HTML is set after the web view is attached and its margins are fixed.
        webView.setHtml(htmlContent);

        if (!timuStatus.isTypeChoice() && !timuStatus.isTypeFillBlank()) {
            webView.setTikuTimuWebListener(webListener);
        }
    }
    
    /**
     * Returns at once for questions without video, leaving lastViewType at 4.
     */
    private void addVideoViews(Context context, LayoutInflater inflater) {
        if (!timuStatus.hasVideo()) {
            return;
        }
        
        // 视频讲解相关内容：空白段落
        View videoTitleSpaceView = inflater.inflate(R.layout.timu_item_space, scrollContentLayout, false);
        scrollContentLayout.addView(videoTitleSpaceView);
        LinearLayout.LayoutParams lpvts = (LinearLayout.LayoutParams) videoTitleSpaceView.getLayoutParams();
        // This runs straight after addTipsAndWebView has set lastViewType to 4, so the spacer's
        // top margin is 0 when called from bindContent.
        lpvts.setMargins(0, 4 == lastViewType ? 0 : DisplayUtil.dip2px(context, 36f), 0, 0);
        lastViewType = 7;
        
        // 视频讲解相关内容：视频讲解标题
        View videoTitleView = inflater.inflate(R.layout.timu_item_flag_tips, scrollContentLayout, false);
        scrollContentLayout.addView(videoTitleView);
        LinearLayout.LayoutParams lpvt = (LinearLayout.LayoutParams) videoTitleView.getLayoutParams();
        // The title always gets a 36dp top margin, whatever view came before it.
        lpvt.setMargins(paddingPx, DisplayUtil.dip2px(context, 36f), paddingPx, 0);
        lastViewType = 1;
        
        TextView flagText = (TextView) videoTitleView.findViewById(R.id.flag_text);
        flagText.setText("视频讲解");
    
        // 视频讲解相关内容：每个视频
        final int maxCoverWidth = DisplayUtil.getDisplayWidth(context);
        for (int i = 0; i < timuStatus.getVideoInfoList().size(); i++) {
            View videoItemView = inflater.inflate(R.layout.timu_item_video, scrollContentLayout, false);
            scrollContentLayout.addView(videoItemView);
            // Tags such as "video_0", "video_1" mark each row by its position in the video list.
            videoItemView.setTag("video_" + i);
            LinearLayout.LayoutParams lpv = (LinearLayout.LayoutParams) videoItemView.getLayoutParams();
            // The first row gets a 16dp top margin, later rows 8dp.
            lpv.setMargins(paddingPx, DisplayUtil.dip2px(context, i == 0 ? 16f : 8f), paddingPx, 0);
            bindVideoItem(videoItemView, i, maxCoverWidth);
        }
        // Marks the video block as the last view, replacing the title's value 1.
        lastViewType = 6;
    }

    /**
     * Each cover gets its own listener holding its index, so a tap can be tied to the matching
     * entry in getVideoInfoList. The caption reads as length, " / ", then size.
     */
    private void bindVideoItem(View view, final int videoIndex, int maxCoverWidth){
        ImageView imageView = (ImageView)view.findViewById(R.id.video_cover_image);
        TextView textView = (TextView)view.findViewById(R.id.video_info_text);

        final VideoCoverClickListener videoClickListener = new VideoCoverClickListener(this, videoIndex);
        imageView.setOnClickListener(videoClickListener);

        TimuVideoEntity data = timuStatus.getVideoInfoList().get(videoIndex);
        GlideLoader.get(this).displayImageWithWidth(data.getVideoCoverUrl(), maxCoverWidth, imageView, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        textView.setText(data.getVideoTimeLengthString()+" / "+ data.getVideoSizeString(getContext()));
    }

}
