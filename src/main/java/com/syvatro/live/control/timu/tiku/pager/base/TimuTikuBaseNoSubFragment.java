/*
 * A base fragment for a question page without sub-questions. The static factories build the doing
 * or done subclass and store page type, position, mode and question status as arguments, and
 * onCreate reads them back. Question info loads from the question URL through a Retrofit request
 * handled by TimuQuestionLoadCallback. The info is saved across recreation when it is small
 * enough. Subclasses must call bindViews before showLoading, showLoadFailed or showSuccess, since
 * those use the views it looks up.
 */
package com.syvatro.live.control.timu.tiku.pager.base;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welvitor.player.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.timu.tiku.pager.doing.TimuTikuDoingNoSubFragment;
import com.syvatro.live.control.timu.tiku.pager.done.TimuTikuDoneNoSubFragment;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.timu.info.TimuInfoEntity;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;
import com.syvatro.live.util.KLog;

import io.reactivex.Observable;

public abstract class TimuTikuBaseNoSubFragment extends BaseFragment {

	protected View successLayout;
	protected View stateLayout;
	protected ImageView stateAnswerImage;
	public View stateVideoLayout;
	public ScrollView scrollView;
	public LinearLayout scrollContentLayout;
	protected GifTipsView tipsView;
	protected BaseWebView webView;
	protected String htmlContent;
	protected TimuInfoEntity timuInfo;
	public TimuStatusEntity timuStatus;
	protected View takePhotoLayout;
	protected TextView takePhotoTextView;
	protected int pageType;
	public int position;
	protected boolean isDoing;
	protected int paddingPx;
	/**
	 * -1 means no view has been added to the scroll content yet. Subclasses set this after each
	 * view they add and use it to pick the next view's margin.
	 */
	protected int lastViewType = -1;

	/**
	 * The "isDoing" flag is what onCreate compares with the saved state to decide whether cached
	 * info can be reused.
	 */
	public static TimuTikuDoingNoSubFragment newDoingFragment(int pageType, int position, TimuStatusEntity timuStatusEntity) {
		TimuTikuDoingNoSubFragment fragment = new TimuTikuDoingNoSubFragment();
		Bundle data = new Bundle();
		data.putInt("pageType", pageType);
		data.putInt("position", position);
		data.putBoolean("isDoing", true);
		data.putParcelable("timu", timuStatusEntity);
		fragment.setArguments(data);
		return fragment;
	}

	public static TimuTikuDoneNoSubFragment newDoneFragment(int pageType, int position, TimuStatusEntity timuStatusEntity) {
		TimuTikuDoneNoSubFragment fragment = new TimuTikuDoneNoSubFragment();
		Bundle data = new Bundle();
		data.putInt("pageType", pageType);
		data.putInt("position", position);
		data.putBoolean("isDoing", false);
		data.putParcelable("timu", timuStatusEntity);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// This assumes the arguments bundle was set by one of the factory methods.
		pageType = arguments.getInt("pageType");
		position = arguments.getInt("position");
		isDoing = arguments.getBoolean("isDoing");
		timuStatus = arguments.getParcelable("timu");
		if (savedInstanceState != null) {
			String oldUrl = savedInstanceState.getString("ossUrl");
			boolean oldIsDoing = savedInstanceState.getBoolean("isDoing");
			//保留oss数据
			if (isDoing == oldIsDoing && !TextUtils.isEmpty(oldUrl) && oldUrl.equals(timuStatus.getQuestionUrl())) {
				timuInfo = savedInstanceState.getParcelable("ossInfo");
			}
		}
		// This is 20 dp in pixels, used as the side margin of added views.
		paddingPx = DisplayUtil.dip2px(getContext(), 20.0F);
		KLog.i(getStatisticTag(), "onCreate " + position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		KLog.i(getStatisticTag(), "onCreateView " + position);
		super.onCreateView(inflater, container, savedInstanceState);
		View fragment = inflater.inflate(R.layout.fragment_timu_tiku_no_sub, container, false);
		return fragment;
	}

	@Override
	public void onDestroy() {
		KLog.i(getStatisticTag(), "onDestroy " + position);
		webView = null;
		tipsView = null;
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		KLog.i(getStatisticTag(), "onDestroyView " + position);
		// The web view is cleared and the scroll children are removed here, so a later
		// onCreateView starts from an empty container.
		releaseWebView();
		if (scrollContentLayout != null) {
			scrollContentLayout.removeAllViews();
		}
		if (tipsView != null) {
			tipsView.hide();
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		KLog.i(getStatisticTag(), "onSaveInstanceState " + position);
		super.onSaveInstanceState(outState);
		// State is written only when both the info and the status exist. Without them onCreate
		// will find no URL and will not restore anything.
		if (timuInfo != null && timuStatus != null) {
			try {
				// The info is written to a throwaway Parcel only to measure its size, and the
				// Parcel is recycled right away.
				Parcel parcel = Parcel.obtain();
				timuInfo.writeToParcel(parcel, 0);
				int dataSize = parcel.dataSize();
				parcel.recycle();
				KLog.i(getStatisticTag(), "parcel " + dataSize);
				// The limit is 40 × 1024 = 40960 bytes. A larger info object is left out, but the
				// URL and mode are still saved, so on restore getParcelable returns null and the
				// question is reloaded.
				if (dataSize < 40 * 1024) {
					outState.putParcelable("ossInfo", timuInfo);
				}
				outState.putString("ossUrl", timuStatus.getQuestionUrl());
				outState.putBoolean("isDoing", isDoing);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	protected void releaseWebView() {
		if (webView != null) {
			webView.clear();
		}
	}

	protected void bindViews() {
		// getView is only non-null after onCreateView, so this must be called from
		// onActivityCreated or later.
		View view = getView();
		tipsView = view.findViewById(R.id.gifTipsView);
		successLayout = view.findViewById(R.id.success_layout);
		stateLayout = view.findViewById(R.id.state_layout);
		stateAnswerImage = view.findViewById(R.id.state_answer_image);
		stateVideoLayout = view.findViewById(R.id.state_video_layout);
		scrollView = view.findViewById(R.id.scrollView);
		scrollContentLayout = view.findViewById(R.id.scroll_content_layout);
		takePhotoLayout = view.findViewById(R.id.take_photo_layout);
		takePhotoTextView = view.findViewById(R.id.take_photo_textview);

	}

	protected abstract void bindContent();

	protected void loadQuestionInfo() {
		String questionUrl = timuStatus.getQuestionUrl();
		int pathStart = questionUrl.indexOf('/', questionUrl.indexOf("//") + 2);
		Observable request = KRetrofit.getInstance().getCustomHttpService().
				createCustomUrlApi(questionUrl.substring(0, pathStart + 1)).getTimuInfoEntity(questionUrl.substring(pathStart + 1));
		TimuQuestionLoadCallback callback = new TimuQuestionLoadCallback(this);
		KRetrofit.subscriber(request, callback);
		// The callback is also registered with the base fragment, in addition to being subscribed.
		addRetrofitSubscriber(callback);
	}

	protected void showLoadFailed() {
		successLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(successLayout, View.GONE);
		// Tapping the failed tips goes to TimuLoadFailedListener, which is built with this
		// fragment.
		tipsView.showFailed(getString(R.string.timu_is_failed), new TimuLoadFailedListener(this));
	}

	protected void showLoading() {
		successLayout.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(successLayout, View.GONE);
		tipsView.showLoading(R.drawable.tips_timu_gif, getString(R.string.timu_is_loading));
	}

	/**
	 * The tips view is hidden before the content layout is shown, so the two never both appear.
	 */
	protected void showSuccess() {
		tipsView.hide();
		successLayout.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
	}
}
