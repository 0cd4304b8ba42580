/*
 * Holds the state and views shared by the doing and done pages of one exercise. The factory
 * methods store the page type, position, doing flag, lesson id and TimuStatusEntity as arguments,
 * and onCreate reads them back. Question content (timuInfo) is fetched from the question URL
 * through KRetrofit, or restored from saved state when the URL and doing flag still match.
 * showLoading, showLoadFailed and showContent switch between the tips view and the scroll view.
 * Subclasses call findViews before using any view field and fill the page in bindContent.
 */
package com.syvatro.live.control.live.timu.common.tiku;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.live.timu.common.tiku.doing.LiveTimuTikuDoingFragment;
import com.syvatro.live.control.live.timu.common.tiku.done.LiveTimuTikuDoneFragment;
import com.syvatro.live.domain.timu.info.TimuInfoEntity;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;
import com.syvatro.live.util.KLog;

import cn.welvitor.player.util.DisplayUtil;
import io.reactivex.Observable;

/**
 * doing 与 done 的共同部分
 */
public abstract class LiveTimuTikuBaseFragment extends BaseFragment {

    /**
     * 练习的position
     */
    public int position;

    /**
     * 页面类型
     */
    protected int pageType;

    /**
     * True for doing pages and false for done pages; it comes from the "isDoing" argument and is
     * compared with the saved value when state is restored.
     */
    protected boolean isDoing;

    /**
     * 课程id
     */
    protected String lessonId;

    /**
     * 练习的基本信息
     */
    protected TimuStatusEntity timuStatus;

    /**
     * 题目的具体内容
     */
    protected TimuInfoEntity timuInfo;

    /**
     * 题目由timuInfo转换的html
     */
    protected String html;

    protected ImageView shadowImageView;
    protected BaseWebView webView;

    protected GifTipsView tipsView;
    public NestedScrollView scrollView;
    protected LinearLayout contentLayout;
    protected View scrollerShadow;

    /**
     * Type of the last view added to contentLayout, used by subclasses to choose margins; -1 means
     * nothing has been added yet.
     */
    protected int lastItemType = -1;
    /**
     * Horizontal content margin of 24 dp, converted to pixels in onCreate.
     */
    protected int contentMargin;

    /**
     * Both factories write the same argument keys and differ only in the fragment class and the
     * isDoing value.
     */
    public static LiveTimuTikuDoingFragment newDoingInstance(int pageType, int position, String lessonId, TimuStatusEntity timuStatus) {
        LiveTimuTikuDoingFragment fragment = new LiveTimuTikuDoingFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("position", position);
        args.putBoolean("isDoing", true);
        args.putString("lessonId", lessonId);
        args.putParcelable("timu", timuStatus);
        fragment.setArguments(args);
        return fragment;
    }

    public static LiveTimuTikuDoneFragment newDoneInstance(int pageType, int position, String lessonId, TimuStatusEntity timuStatus) {
        LiveTimuTikuDoneFragment fragment = new LiveTimuTikuDoneFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        args.putInt("position", position);
        args.putBoolean("isDoing", false);
        args.putString("lessonId", lessonId);
        args.putParcelable("timu", timuStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isAlive() {
        // Without a parent fragment the page is treated as not alive, whatever the base class
        // reports.
        if (getParentFragment() == null) {
            return false;
        }
        return super.isAlive();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        pageType = args.getInt("pageType");
        position = args.getInt("position");
        isDoing = args.getBoolean("isDoing");
        lessonId = args.getString("lessonId");
        timuStatus = args.getParcelable("timu");

        // Cached content is reused only if the page kind is unchanged, the saved URL is not empty,
        // and it equals the current question URL. Otherwise timuInfo stays null and must be loaded
        // again.
        if (savedInstanceState != null) {
            String oldOssUrl = savedInstanceState.getString("ossUrl");
            boolean oldIsDoing = savedInstanceState.getBoolean("isDoing");

            if (isDoing == oldIsDoing
                    && !TextUtils.isEmpty(oldOssUrl)
                    && oldOssUrl.equals(timuStatus.getQuestionUrl())) {
                timuInfo = savedInstanceState.getParcelable("ossInfo");
            }
        }
        // 24 dp is converted to pixels once here; for example, on a density of 2 it becomes 48 px.
        contentMargin = DisplayUtil.dip2px(getContext(), 24);
        KLog.d(getStatisticTag(), "onCreate "+position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.d(getStatisticTag(), "onCreateView "+position);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_live_timu_tiku_base, container, false);
    }

    @Override
    public void onDestroy() {
        KLog.d(getStatisticTag(), "onDestroy "+position);
        // The view references are cleared after onDestroyView has already cleared the web view and
        // hidden the tips view.
        webView = null;
        tipsView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        KLog.d(getStatisticTag(), "onDestroyView "+position);
        // The web view is cleared and the content views are removed before the view hierarchy goes
        // away; each step checks for null because findViews or bindContent may never have run.
        releaseWebView();
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (tipsView != null) {
            tipsView.hide();
        }
        if (shadowImageView != null) {
            shadowImageView.setImageDrawable(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        KLog.d(getStatisticTag(), "onSaveInstanceState "+position);
        super.onSaveInstanceState(outState);
        // Nothing is saved unless both the status and the loaded content exist, so a page that
        // never finished loading will load again.
        if (timuInfo == null || timuStatus == null) {
            return;
        }
        try {
            // The content is written to a temporary Parcel only to measure its size, and the
            // Parcel is recycled at once.
            Parcel parcel = Parcel.obtain();
            timuInfo.writeToParcel(parcel, 0);
            int size = parcel.dataSize();
            parcel.recycle();
            KLog.d(getStatisticTag(), "parcel " + size);

            // 只保存不超过40K的题目内容
            if (size < 40 * 1024) {
                outState.putParcelable("ossInfo", timuInfo);
            }
            outState.putString("ossUrl", timuStatus.getQuestionUrl());
            outState.putBoolean("isDoing", isDoing);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    protected void releaseWebView() {
        if (webView != null) {
            webView.clear();
        }
    }

    protected void setupScrollListener() {
        // Shows the bottom shadow while more content lies below the visible area. For example,
        // scrollY 200 plus a height of 800 with no padding reaches a child height of 1000, so the
        // shadow is hidden.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //getHeight()为控件的高度 getMeasuredHeight()为控件所占的矩形区域高度(包括window外看到的部分)
            //getScrollY()可以理解为控件上边界已滑过的距离(也就是控件顶部滚出屏幕外的的部分)
            if (v.getScrollY() + v.getMeasuredHeight() - v.getPaddingTop() - v.getPaddingBottom() >= v.getChildAt(0).getHeight()) {//已经触底，隐藏阴影
                scrollerShadow.setVisibility(View.GONE);
            } else {
                scrollerShadow.setVisibility(View.VISIBLE);
            }
        });

        // The shadow starts hidden, and the first check runs after the content has had time to lay
        // out.
        scrollerShadow.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollerShadow, View.GONE);
        // 延迟一段时间，再显示阴影，因为题目内容加载可能需要一些时间
        scrollView.postDelayed(() -> {
            // The delayed task may run after the view is gone, so it stops if the scroll view is
            // null.
            if (scrollView == null) {
                return;
            }
            // If the content fits inside the padded scroll area, there is nothing to scroll and
            // the shadow stays hidden.
            if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getMeasuredHeight()
                    - scrollView.getPaddingTop()
                    - scrollView.getPaddingBottom()) {
                scrollerShadow.setVisibility(View.GONE);
            } else {
                scrollerShadow.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * Must run after the view is created, since the view fields are null until then.
     */
    protected void findViews() {
        View decorView = getView();
        tipsView = decorView.findViewById(R.id.gifTipsView);
        scrollView = decorView.findViewById(R.id.scrollView);
        contentLayout = decorView.findViewById(R.id.scroll_content_layout);
        scrollerShadow = decorView.findViewById(R.id.scroller_shadow);
        shadowImageView = decorView.findViewById(R.id.scroller_shadow_image);
    }

    /**
     * Called by subclasses to build the page content once both timuStatus and timuInfo are
     * available.
     */
    protected abstract void bindContent();

    protected void loadTimuInfo() {
        String url = timuStatus.getQuestionUrl();
        // The URL up to the first "/" after its host becomes the service base, and the rest
        // becomes the request path.
        int pathStart = url.indexOf('/', url.indexOf("//") + 2);
        Observable request = KRetrofit.getInstance().getCustomHttpService()
                .createCustomUrlApi(url.substring(0, pathStart + 1))
                .getTimuInfoEntity(url.substring(pathStart + 1));
        TimuLoadCallback callback = new TimuLoadCallback(this);
        KRetrofit.subscriber(request, callback);
        // The callback is registered with the fragment as well as subscribed, so it stays tied to
        // this page.
        addRetrofitSubscriber(callback);
    }

    protected void showLoadFailed() {
        scrollerShadow.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollerShadow, View.GONE);
        scrollView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollView, View.GONE);
        // The retry listener receives this fragment; the scroll view and shadow stay hidden until
        // showContent runs.
        tipsView.showFailed(getString(R.string.timu_is_failed),new TimuFailedRetryListener(this));
    }

    protected void showLoading() {
        scrollerShadow.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollerShadow, View.GONE);
        scrollView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollView, View.GONE);
        // Loading hides the content the same way as a failure, but shows a gif and the loading
        // text instead of a retry option.
        tipsView.showLoading(R.drawable.tips_timu_gif, getString(R.string.timu_is_loading));
    }

    protected void showContent() {
        scrollerShadow.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scrollerShadow, View.GONE);
        // The shadow stays hidden here; setupScrollListener decides later whether to show it.
        tipsView.hide();
        scrollView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(scrollView, View.VISIBLE);
    }

}
