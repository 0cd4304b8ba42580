/*
 * Shows a question page in doing mode without sub-questions. After the activity is created, it
 * shows cached info right away or loads the question first, but only once the host reports its
 * data loaded. bindContent gets the answer from TimuTikuPagerActivity, builds the question HTML
 * and rebuilds the scroll content in order. That order is an optional multi-choice tip, the web
 * view, then for fill-blank questions a label and a tappable "my answer" box. lastViewType links
 * these steps so each view's top margin depends on the view before it.
 */
package com.syvatro.live.control.timu.tiku.pager.doing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welvitor.player.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.live.timu.common.tiku.doing.TimuItem;
import com.syvatro.live.control.timu.TimuHtmlBuilder;
import com.syvatro.live.control.timu.tiku.pager.TimuPagerHost;
import com.syvatro.live.control.timu.tiku.pager.TimuTikuPagerActivity;
import com.syvatro.live.control.timu.tiku.pager.base.TimuTikuBaseNoSubFragment;
import com.syvatro.live.control.event.RxEvents.TimuAnswerChangedEvent;

public class TimuTikuDoingNoSubFragment extends TimuTikuBaseNoSubFragment {

	TimuItem answerEntity;
	private BaseWebView.TikuTimuWebListener webListener = new DoingWebListener(this);
	private OnSingleClickListener blankAnswerListener = new BlankAnswerClickListener(this);

	@Override
	protected void registerRxBus() {
		super.registerRxBus();
		// Events are filtered to this page's position and sub-position 0, and are ignored once the
		// fragment is no longer alive.
		registerEvent(TimuAnswerChangedEvent.class, timuAnswerChangedEvent -> {
			if (timuAnswerChangedEvent.getPosition() == position && timuAnswerChangedEvent.getSubPosition() == 0) {
				if (!isAlive()) {
					return;
				}
				if (timuStatus != null && !timuStatus.isTypeChoice() && timuStatus.isTypeFillBlank()) {

				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews();
		// If the host's data is not loaded yet, nothing is shown or requested here.
		TimuPagerHost host = (TimuPagerHost) getActivity();
		if (host != null && host.isDataLoaded()) {
			// timuInfo is non-null only when onCreate restored it from saved state.
			if (timuInfo == null) {
				showLoading();
				loadQuestionInfo();
			} else {
				bindContent();
			}
		}
	}

	@Override
	protected void bindContent() {
		// Sub-position 0 is used because this page type has no sub-questions.
		answerEntity = ((TimuTikuPagerActivity) getActivity()).getTimuAnswerEntity(position, 0);
		Context context = getContext();
		// Saved answers go into the HTML only for choice questions. Other types pass null.
		htmlContent = TimuHtmlBuilder.buildHtml(context, pageType, true, timuStatus, timuInfo, timuStatus.isTypeChoice() ? answerEntity.getAnswers() : null);
		stateLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(stateLayout, View.GONE);
		// The old web view is released and all children removed, and lastViewType is reset, so
		// calling bindContent again rebuilds the page instead of stacking duplicate views.
		releaseWebView();
		scrollContentLayout.removeAllViews();
		lastViewType = -1;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		addChoiceViews(context, layoutInflater);
		addFillBlankViews(context, layoutInflater);
		// The 36 dp bottom padding leaves space below the last view.
		scrollContentLayout.setPadding(0, 0, 0, DisplayUtil.dip2px(context, 36.0F));
	}

	private void addFillBlankViews(Context context, LayoutInflater inflater) {
		if (!timuStatus.isTypeFillBlank()) {
			return;
		}
		//添加分割flag view
		View flagView = inflater.inflate(R.layout.timu_item_flag_tips, scrollContentLayout, false);
		scrollContentLayout.addView(flagView);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flagView.getLayoutParams();
		layoutParams.setMargins(paddingPx, DisplayUtil.dip2px(context, 36.0F), paddingPx, 0);
		lastViewType = 1;
		//flag text
		TextView textView = flagView.findViewById(R.id.flag_text);
		textView.setText("我的答案：");
		//添加我的答案view
		View blankView = inflater.inflate(R.layout.timu_item_type_blank_my_answer, scrollContentLayout, false);
		scrollContentLayout.addView(blankView);
		layoutParams = (LinearLayout.LayoutParams) blankView.getLayoutParams();
		layoutParams.setMargins(paddingPx, DisplayUtil.dip2px(context, 16.0F), paddingPx, 0);
		lastViewType = 8;
		ImageView emptyImage = blankView.findViewById(R.id.empty_image);
		TextView blankTextView = blankView.findViewById(R.id.my_answer_textview);
		// An empty answer shows the empty image and clears the text. Otherwise only the first
		// answer string is shown.
		if (answerEntity.isAnswerEmpty()) {
			blankView.setBackgroundResource(R.drawable.bg_timu_pager_blank_my_answer_empty);
			emptyImage.setVisibility(View.VISIBLE);
			blankTextView.setText(null);
		} else {
			blankView.setBackgroundResource(R.drawable.bg_timu_pager_blank_my_answer_not_empty);
			emptyImage.setVisibility(View.GONE);
			blankTextView.setText(answerEntity.getAnswers().get(0));
			blankTextView.setSelected(false);
		}
		// Tapping the box in either state goes to BlankAnswerClickListener.
		blankView.setOnClickListener(blankAnswerListener);
	}

	private void addChoiceViews(Context context, LayoutInflater inflater) {
		// The tip appears only for choice questions that are not single choice.
		if (timuStatus.isTypeChoice() && !timuStatus.isTypeSingleChoice()) {
			TextView tipsTextView = (TextView) inflater.inflate(R.layout.timu_item_type_tips, scrollContentLayout, false);
			scrollContentLayout.addView(tipsTextView);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipsTextView.getLayoutParams();
			params.setMargins(paddingPx, DisplayUtil.dip2px(context, 20.0F), paddingPx, 0);
			lastViewType = 5;
			// Types 10 and 13 get their own labels. Any other multi-answer choice type gets the
			// generic label.
			switch (timuStatus.getQuestionType()) {
				case 10:
					tipsTextView.setText("(双选题)");
					break;
				case 13:
					tipsTextView.setText("(多选题)");
					break;
				default:
					tipsTextView.setText("(不定项选择题)");
					break;
			}
		}
		// The web view is built with the application context, so it does not hold a reference to
		// the activity.
		webView = new BaseWebView(getContext().getApplicationContext());
		scrollContentLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
		// When the tip (type 5) is directly above, the web view gets no top margin. Otherwise it
		// gets 20 dp.
		layoutParams.setMargins(0, 5 == lastViewType ? 0 : DisplayUtil.dip2px(context, 20.0F), 0, 0);
		lastViewType = 4;
		webView.setHtml(htmlContent);
		if (timuStatus.isTypeChoice()) {
			// Only choice questions get the web listener, since their answers are picked inside
			// the HTML.
			webView.setTikuTimuWebListener(webListener);
		}
	}

	@Override
	public String getStatisticTag() {
		return "TimuTikuDoingNoSubFragment";
	}
}
