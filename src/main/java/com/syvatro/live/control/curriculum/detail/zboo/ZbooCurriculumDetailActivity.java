/*
 * Shows the detail page of one zboo curriculum: a header with cover, name and a four-cell feature
 * grid, and a pull-to-refresh list of its lessons. Loading starts from onCreate, login, a new
 * intent or a bus event, and always runs through loadCurriculumDetail; its subscriber calls back
 * into onDetailLoaded or onLoadError. The load type decides how results and failures appear: 1
 * drives the full-screen loading, error and content states, and 2 is a pull refresh that only
 * stops the spinner or shows a toast. The fields curriculum, noDoNumData and the two lesson counts
 * are shared by the header rendering, the feature adapter, the section titles and the load-more
 * request.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.listview.pulltorefresh.XListView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.DoubleTextTitle;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents.TikuTimuDoneEvent;
import com.syvatro.live.control.event.RxEvents.ReportReadEvent;
import com.syvatro.live.control.event.RxEvents.ZbooLiveEndEvent;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooCurriculum;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonDetailList;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonEntity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooNoDoNumData;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.CurriculumColorUtil;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.XToast;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Acts as the XListView listener, so pull-to-refresh lands in onRefresh and load-more in
 * onLoadMore. subType 3 or 4 hides the label and feature views, switches the cover placeholder,
 * and makes the report and exercise events ignored.
 */
public class ZbooCurriculumDetailActivity extends BaseActivity implements XListView.IXListViewListener{

	String curriculumId;
	private int subType;
	ZbooCurriculum curriculum;
    private ZbooNoDoNumData noDoNumData;
    /**
     * Totals reported by the server, not the number of rows loaded so far; they pick which lesson
     * group the list shows and whether paging is enabled.
     */
    private int finishedCount, unstartedCount;

    View headerView;
    View baseInfoLayout;// BaseInfo布局
    TextView curriculumNameText;// 展示课程名称
    private View labelLayout;
    ImageView shadowImage;
    private ImageView curriculumImage;
    private RecyclerView featuresRecyclerView;
    View overTitleLayout;
    private TextView overTitleText;
    private View listTitleLayout;
    private TextView listTitleText;

    private View statusBarBg;
    DoubleTextTitle titleView;
    View titleBottomBg;
    private View successLayout;
    private CommonTipsView tipsView;
    private GifTipsView gifTipsView;

    XListView listView;
    HasOverCurriculumAdapter adapter;

	/**
	 * These four labels are shown as the feature names and are also compared in onBindViewHolder
	 * to choose each cell's icon and badge, so renaming one changes both.
	 */
	public static final String CURRICULUM_AFTER_CLASS_HOMEWORK = "知识巩固";
	public static final String CURRICULUM_CLASSROOM_EXERCISE = "课堂练习";
	public static final String CURRICULUM_STUDY_REPORT = "课堂报告";
	public static final String CURRICULUM_VIDEO_PLAYBACK = "视频回看";

    private FeaturesAdapter featuresAdapter;
    private FeatureSpacingDecoration featuresDecoration;
    private ArrayList<String> featureNames;

	/**
	 * firstPage is reset to true on each reset; nextRemindFlag is cleared before a pre-draw
	 * listener is attached to the next-lesson reminder.
	 */
	boolean firstPage = true, nextRemindFlag = false;
	int titleBottomHeight;
	int pageType = 1 ;

	/**
	 * 正在直播
	 */
	LinearLayout livingRemindLayout;
	private ImageView gifLeftImage;
	private ImageView gifRightImage;

	/**
	 * 下节课程提醒
	 */
	LinearLayout nextRemindLayout;
	TextView nextRemindText;
	private boolean nextRemindHidden;//为true时不显示下节课程提醒

	/**
	 * The extras written here are read back by readIntentExtras under the same keys; a missing
	 * subType is read as 2.
	 */
	public static void start(Context context, String curriculumId, int subType) {
		Intent intent = new Intent(context, ZbooCurriculumDetailActivity.class);
		intent.putExtra("curriculum_id", curriculumId);
		intent.putExtra("subType", subType);
		context.startActivity(intent);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, false);
		super.onCreate(savedInstanceState);
		// From Lollipop on, content is laid out behind a transparent status bar. statusBarBg is
		// then sized to the status bar height in bindViews so that the coloured header fills that
		// strip.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        Window window = this.getWindow();
	        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
	                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	        window.getDecorView().setSystemUiVisibility(
	                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        window.setStatusBarColor(Color.TRANSPARENT);
	        window.setNavigationBarColor(Color.WHITE);
		}
		setContentView(R.layout.activity_zboocurriculum_detail);

		// Must run before initData, because loadCurriculumDetail sends curriculumId with the
		// request.
		readIntentExtras();
		titleBottomHeight = getResources().getDimensionPixelSize(R.dimen.curriculum_detail_title_bottom_height);

		bindViews();
		bindListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Clears the grid's views and drops the decoration, adapter and RecyclerView references
		// when the activity is destroyed.
		if(featuresRecyclerView != null){
            featuresRecyclerView.removeAllViews();
		}
		featuresDecoration = null;
		featuresAdapter = null;
		featuresRecyclerView = null;
		super.onDestroy();
	}

    @Override
	protected void onLogout() {
		super.onLogout();
		resetState();
		showNotLogin();
	}

	@Override
	protected void onLogin() {
		// After login the page starts over as a first load (type 1), with the loading animation
		// and then the content or error screen.
		super.onLogin();
		resetState();
		showContent();
		loadCurriculumDetail(1);
	}

	@Override
	protected String getStatisticTag() {
		return "ZbooCurriculumDetailActivity";
	}

	@Override
	protected boolean hasFragment() {
		return false;
	}

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // A report was read: the unread-evaluation counter is lowered locally so the red point can
        // update without a request. For example, a count of 2 becomes 1 and the grid is rebound.
        // At 0, or before any data, a full reload with the loading screen runs instead.
        registerEvent(ReportReadEvent.class, event -> {
            if (isDestroyed() || isFinishing() ) {
                return;
            }
            // Only one-on-one curriculum events with this page's id count; subType 3 and 4 hide
            // the features grid, so they are ignored there.
            if(!event.getCurriculumType().equals("zbOneOnOne")){
                return;
            }
            if(3 == subType || 4 == subType){
                return;
            }
            if(!event.getCurriculumId().equals(curriculumId)){
                return;
            }
            if(curriculum != null && curriculum.getUnreadEvaluationCount() > 0){
                curriculum.setUnreadEvaluationCount(curriculum.getUnreadEvaluationCount() - 1);
                if(featuresAdapter != null){
                    featuresAdapter.notifyDataSetChanged();
                }
            } else {
                showContent();
                loadCurriculumDetail(1);
            }
        });
		// a question set done: homework when its page type is 12
		registerEvent(TikuTimuDoneEvent.class, event -> {
            if (isDestroyed() || isFinishing() ) {
                return;
            }
            if(!event.getCurriculumType().equals("zbOneOnOne")){
                return;
            }
            if(3 == subType || 4 == subType){
                return;
            }
            if(!event.getCurriculumId().equals(curriculumId)){
                return;
            }
            if(12 != event.getPageType()){
                return;
            }
            // Same scheme as the report event: the homework badge number drops by one (3 becomes
            // 2), and a full reload runs when no count is held.
            if(noDoNumData != null && noDoNumData.getCount() > 0){
                noDoNumData.setCount(noDoNumData.getCount() - 1);
                if(featuresAdapter != null){
                    featuresAdapter.notifyDataSetChanged();
                }
            } else {
                showContent();
                loadCurriculumDetail(1);
            }
        });
		// a live lesson ended: the lessons' states changed
		registerEvent(ZbooLiveEndEvent.class, event -> {
            if (isDestroyed() || isFinishing() ) {
                return;
            }
            // Reloads as a first load straight away while resumed; otherwise it sets a flag so
            // that onResume reloads once.
            if(isResume()){
                pendingRefresh = false;
                loadCurriculumDetail(1);
            } else {
                pendingRefresh = true;
            }
        });
	}

	/**
	 * Set by the live-end event while the activity is not resumed, and cleared when the reload it
	 * asks for is started.
	 */
	private boolean pendingRefresh;


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readIntentExtras();
        resetState();
        showContent();
        loadCurriculumDetail(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果pendingRefresh为true，在activity恢复时刷新数据
        if (pendingRefresh) {
            pendingRefresh = false;
            loadCurriculumDetail(1);
        }
    }

	/**
	 * curriculumId may be null if the extra is missing; it is passed as is to the detail and
	 * lesson-list requests.
	 */
	private void readIntentExtras() {
		curriculumId = getIntent().getStringExtra("curriculum_id");
		subType = getIntent().getIntExtra("subType",2);
	}

    private OnSingleClickListener clickListener = new DetailClickListener(this);

    private AbsListView.OnScrollListener scrollListener = new DetailScrollListener(this);

	/**
	 * Creates the grid with four columns and fills it with the four labels in fixed order:
	 * playback, exercise, homework, report. With four items this gives exactly one row.
	 * renderCurriculum calls it again if featuresAdapter is null.
	 */
	private void initFeaturesList() {
        featuresRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        featureNames = new ArrayList<>();
		featureNames.add(CURRICULUM_VIDEO_PLAYBACK);
        featureNames.add(CURRICULUM_CLASSROOM_EXERCISE);
		featureNames.add(CURRICULUM_AFTER_CLASS_HOMEWORK);
		featureNames.add(CURRICULUM_STUDY_REPORT);
        featuresAdapter = new FeaturesAdapter();
		featuresDecoration = new FeatureSpacingDecoration();
        featuresRecyclerView.addItemDecoration(featuresDecoration);
        featuresRecyclerView.setAdapter(featuresAdapter);
	}

	/**
	 * Chooses the first screen from the login state; only a logged-in user triggers the detail
	 * request.
	 */
	private void initData(){
		AccountManager accountManager = AccountManager.getInstance();
		if(accountManager.hasUserLogined()){
			showContent();
			loadCurriculumDetail(1);
		}else{
			showNotLogin();
		}
	}

	/**
	 * 为控件绑定监听器
	 */
	private void bindListeners() {
		overTitleLayout.setOnClickListener(clickListener);
		titleView.getLeftImageView().setOnClickListener(clickListener);
		livingRemindLayout.setOnClickListener(clickListener);
		nextRemindLayout.setOnClickListener(clickListener);
		listView.setOnScrollListener(scrollListener);
	}

	/**
	 * 找控件
	 */
	private void bindViews() {
		statusBarBg = findViewById(R.id.bg_status_bar);
		titleView = (DoubleTextTitle) findViewById(R.id.title_view);
        titleBottomBg = findViewById(R.id.bg_title_bottom);
		successLayout = findViewById(R.id.success_layout);
		tipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
		gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 如果当前版本大于等于5.0 则让背景图高度自适应statusbar
			statusBarBg.getLayoutParams().height = getTintManager().getConfig().getStatusBarHeight();
		} else {
			// 如果当前版本小于5.0 则背景高度为0
			statusBarBg.getLayoutParams().height = 0;
		}

		livingRemindLayout = (LinearLayout) findViewById(R.id.living_remind_layout);
		gifLeftImage = (ImageView) findViewById(R.id.gif_left);
		gifRightImage = (ImageView) findViewById(R.id.gif_right);
		nextRemindLayout = (LinearLayout) findViewById(R.id.next_remind_layout);
        nextRemindLayout.setVisibility(View.GONE);
		nextRemindText = (TextView) findViewById(R.id.next_remind_text);

		// Looks up the list before the header is inflated, because the list is passed as the
		// parent when inflating the header layout.
		listView = (XListView) findViewById(R.id.listview);

        GlideLoader.get(this).displayImage(R.drawable.gif_living_left, gifLeftImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        GlideLoader.get(this).displayImage(R.drawable.gif_living_right, gifRightImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);

		// The header, with cover, name, labels, feature grid and section titles, is added as a
		// list header, so it scrolls with the lessons.
		headerView = LayoutInflater.from(this).inflate(R.layout.header_zboocurriculum_detail, listView, false);
		baseInfoLayout = headerView.findViewById(R.id.curriculum_base_info_text_layout);
		curriculumNameText = (TextView) headerView.findViewById(R.id.curriculum_name_textview);
		labelLayout = headerView.findViewById(R.id.curriculum_label_layout);
		shadowImage = (ImageView) headerView.findViewById(R.id.iv_curriculum_shadow);
		curriculumImage = (ImageView) headerView.findViewById(R.id.iv_curriculum);
        featuresRecyclerView = (RecyclerView) headerView.findViewById(R.id.curriculum_features_rv);
		overTitleLayout = headerView.findViewById(R.id.over_title_layout);
		overTitleText = (TextView) headerView.findViewById(R.id.over_title_text);
		listTitleLayout = headerView.findViewById(R.id.list_title_layout);
		listTitleText = (TextView) headerView.findViewById(R.id.list_title_text);
        initFeaturesList();

		listView.addHeaderView(headerView);
		// Pull refresh is on and paging starts off. onDetailLoaded turns paging on only when more
		// lessons exist than were returned.
		listView.getHeaderView().setRefreshMode(2);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	/**
	 * Clearing adapter makes the next onDetailLoaded build a new list adapter from the new counts.
	 * needsDelayedTips is set again so the reminder slide-in runs once more.
	 */
	private void resetState() {
		curriculum = null;
		finishedCount = unstartedCount = 0;
		adapter = null;
		if(listView != null){
			listView.setPullLoadEnable(false);
			listView.setAdapter(null);
		}
		firstPage = true;
		needsDelayedTips = true;
	}

	/**
	 * Error screen for a failed first load; its button gets NetErrorRetryListener. Like the other
	 * state screens, it restores the default title and the gray background.
	 */
	private void showNetError(){
        titleView.setMainTitle(R.string.curriculum_detail);
        titleView.getMainTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.curriculum_detail_second_title_text_size_big));

        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        tipsView.setData(
				R.drawable.tips_not_net,
				getString(R.string.net_error),
				getString(R.string.tips_onClick_refresh)
        );
        tipsView.getButtonTextView().setOnClickListener(new NetErrorRetryListener(this));

        statusBarBg.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
        titleView.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
        titleBottomBg.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
	}
	
	/**
	 * Loading state: shows the GIF loader and hides both the tips view and the content. Callers
	 * start a request right after calling it.
	 */
	final void showContent(){
        titleView.setMainTitle(R.string.curriculum_detail);
        titleView.getMainTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.curriculum_detail_second_title_text_size_big));

        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        tipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);

        statusBarBg.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
        titleView.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
        titleBottomBg.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
	}

    /**
     * Same layout as the error screen, with the not-logged-in image and text; the button goes to
     * LoginClickListener.
     */
    private void showNotLogin(){
        titleView.setMainTitle(R.string.curriculum_detail);
        titleView.getMainTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.curriculum_detail_second_title_text_size_big));

        gifTipsView.hide();
        tipsView.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        tipsView.setData(
                R.drawable.tips_not_login,
                getString(R.string.curriculum_no_login),
                getString(R.string.not_login_button_tips)
        );
        tipsView.getButtonTextView().setOnClickListener(new LoginClickListener(this));

        statusBarBg.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
        titleView.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
        titleBottomBg.setBackgroundResource(R.drawable.bg_learningpoint_gray_sharow);
    }

	/**
	 * Shows the content and hides both tips views. Only a first load (type 1) calls it, because a
	 * pull refresh already shows content.
	 */
	private void showSuccessLayout(){
        titleView.setMainTitle(R.string.curriculum_detail);
        titleView.getMainTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.curriculum_detail_second_title_text_size_big));

        gifTipsView.hide();
        tipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Fills the header from curriculum and the current counts; it returns early while nothing is
	 * loaded. onDetailLoaded calls it after the counts are set, because the section titles read
	 * them.
	 */
	private void renderCurriculum(){
		if(curriculum == null){
			return;
		}
		// The colour resource is chosen from the curriculum name and applied to the status bar
		// strip, title bar and title bottom, replacing the gray set by the state screens.
		int colorId = CurriculumColorUtil.getTitleBgRes(curriculum.getCurriculumName());
		statusBarBg.setBackgroundResource(colorId);
		titleView.setBackgroundResource(colorId);
		titleBottomBg.setBackgroundResource(colorId);
        titleView.setMainTitle(R.string.curriculum_detail);
        titleView.getMainTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.curriculum_detail_second_title_text_size_big));
        titleView.setSubtitle(curriculum.getCurriculumName());
        // A subtitle of up to 16 characters keeps the large text size; a 17-character name
        // switches to the small size.
        if(titleView.getSubtitleTextView().getText().length() <= 16){
            titleView.getSubtitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.curriculum_detail_second_title_text_size_big));
        } else {
            titleView.getSubtitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.curriculum_detail_second_title_text_size_small));
        }
        // The main title starts fully visible and the subtitle starts fully transparent.
        titleView.getMainTitleTextView().setAlpha(1);
        titleView.getSubtitleTextView().setAlpha(0);
        if(featuresAdapter != null){
            featuresAdapter.notifyDataSetChanged();
        }

		// A missing cover object gives a null url, which should show the placeholder set for an
		// empty uri; subType only picks the loading and fail images.
		String image = curriculum.getCoverImg() == null ? null : curriculum.getCoverImg().getUrl();
		GlideLoader imageLoader = GlideLoader.get(this);
        shadowImage.setVisibility(View.GONE);
		int lodingUrl = R.drawable.zboo_detail_cover1;
		int errorUrl = R.drawable.zboo_detail_cover1;
		if (3 == subType) {
			lodingUrl = R.drawable.zboo_detail_cover_test1;
			errorUrl = R.drawable.zboo_detail_cover_test1;
		} else if (4 == subType){
			lodingUrl = R.drawable.zboo_detail_cover_parent;
			errorUrl = R.drawable.zboo_detail_cover_parent;
		} else {
		    lodingUrl = R.drawable.zboo_detail_cover1;
		}
		int imageWidth = getResources().getDimensionPixelSize(R.dimen.curriculum_header_image_width);
		DisplayImageOptions options = new DisplayImageOptions();
		options.setImageResForEmptyUri(R.drawable.picture_placeholder);
		options.setImageResOnLoading(lodingUrl);
		options.setImageResOnFail(errorUrl);
		// Loads the cover scaled to the header image width and reports to CoverLoadListener; the
		// shadow image is hidden first and set to the shadow drawable right after.
		imageLoader.displayImageWithWidth(image, imageWidth, curriculumImage, options, new CoverLoadListener(this));

        imageLoader.displayImage(R.drawable.curriculum_detail_cover_shadow, shadowImage, null);

        curriculumNameText.setText(curriculum.getCurriculumName());
		int zboType = subType;
		// Test (3) and parent (4) curricula have no labels or features; other types show them and
		// rebuild the grid if its adapter was released.
		if (3 == zboType || 4 == zboType) {
            //隐藏标签和功能布局
            labelLayout.setVisibility(View.GONE);
            featuresRecyclerView.setVisibility(View.GONE);
		} else {
            //显示标签和功能布局
            labelLayout.setVisibility(View.VISIBLE);
            featuresRecyclerView.setVisibility(View.VISIBLE);
            if(featuresAdapter != null){
                featuresAdapter.notifyDataSetChanged();
            } else {
                initFeaturesList();
            }
		}

		// Both groups present: the clickable over title shows the finished count and the list
		// title the unstarted count. For example, 3 finished and 5 unstarted give two headers.
		// With only one group, the list title names that group; with none, both are hidden.
		if(finishedCount > 0 && unstartedCount > 0){
			overTitleLayout.setVisibility(View.VISIBLE);
			overTitleText.setText("已直播的课（ " + finishedCount + " ）");
			listTitleLayout.setVisibility(View.VISIBLE);
			listTitleText.setText("待直播的课（ " + unstartedCount + " ）");
		}else if(finishedCount > 0){
			overTitleLayout.setVisibility(View.GONE);
			listTitleLayout.setVisibility(View.VISIBLE);
			listTitleText.setText("已直播的课（ " + finishedCount + " ）");
		}else if(unstartedCount > 0){
			overTitleLayout.setVisibility(View.GONE);
			listTitleLayout.setVisibility(View.VISIBLE);
			listTitleText.setText("待直播的课（ " + unstartedCount + " ）");
		}else{
			overTitleLayout.setVisibility(View.GONE);
			listTitleLayout.setVisibility(View.GONE);
		}

		// No next lesson hides both reminders. Otherwise a living curriculum shows the live
		// banner, or the next-lesson banner with its time range shows unless nextRemindHidden is
		// set.
		if(curriculum.getNextOtoLesson() == null){
            nextRemindLayout.setVisibility(View.GONE);
            livingRemindLayout.setVisibility(View.GONE);
		}else{
			colorId = CurriculumColorUtil.getRemindBgRes(curriculum.getCurriculumName());
			nextRemindLayout.setBackgroundResource(colorId);
			livingRemindLayout.setBackgroundResource(colorId);

			if(curriculum.isLiving()){
                nextRemindLayout.setVisibility(View.GONE);
                livingRemindLayout.setVisibility(View.VISIBLE);
                livingRemindLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LivingRemindLayoutListener(this));
			}else{
                livingRemindLayout.setVisibility(View.GONE);
                // nextRemindHidden comes from onDetailLoaded, where a start time of 0 or less
                // hides the banner.
                if(!nextRemindHidden){
                    nextRemindLayout.setVisibility(View.VISIBLE);
                }
				nextRemindText.setText(TimeUtil.getLessonTimeString(getBaseContext(),
						curriculum.getNextOtoLesson().getLessonStartTime(),
						curriculum.getNextOtoLesson().getLessonEndTime()));
				nextRemindFlag = false;
				nextRemindLayout.getViewTreeObserver().addOnPreDrawListener(new NextRemindPreDrawListener(this));
			}
		}

        // A new global layout listener is added to the header on each render.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
		// 第一次显示提醒
		if (needsDelayedTips) {
			needsDelayedTips = false;
			// Earlier tasks are passed to removeCallbacks before new ones replace the references.
			if (hideTipRunnable != null) {
				successLayout.removeCallbacks(hideTipRunnable);
			}
			if (showTipRunnable != null) {
				successLayout.removeCallbacks(showTipRunnable);
			}
			hideTipRunnable = new HideTipTask(this);
			showTipRunnable = new ShowTipTask(this);
			nextRemindLayout.postDelayed(showTipRunnable, 300);
			nextRemindLayout.postDelayed(hideTipRunnable, 2000);
		}
	}

	/**
	 * loadType is passed through to the subscriber, which reports back through onDetailLoaded or
	 * onLoadError with the same value. 1 is a first or full reload and 2 is a pull refresh. The
	 * subscription is registered with the base activity.
	 */
	void loadCurriculumDetail(int loadType) {
		Observable request = CurriculumDetailSubscriber.request(curriculumId);
        CurriculumDetailSubscriber subscriber = new CurriculumDetailSubscriber(this, loadType);
        KRetrofit.subscriber(request, subscriber);
		addRetrofitSubscriber(subscriber);
	}

	boolean needsDelayedTips = true;

	Runnable hideTipRunnable;

	Runnable showTipRunnable;

	/**
	 * flag 1 slides the reminder in from slideDistance to 0 and flag 2 slides it out from 0 to
	 * slideDistance, each over 200 ms. Any other flag only replaces the listener and starts no
	 * animation.
	 */
	final void animateNextRemind(final int flag) {
        animatorListener = new NextRemindAnimatorListener(this, flag);
		if (flag == 1) {
			nextRemindLayout.setTranslationX(slideDistance);
			nextRemindLayout.animate().translationX(0).setDuration(200).setListener(animatorListener).start();
		} else if (flag == 2) {
			nextRemindLayout.setTranslationX(0);
			nextRemindLayout.animate().translationX(slideDistance).setDuration(200).setListener(animatorListener).start();
		}
	}

	float animStartOffset;
	float animEndOffset;
    private Animator.AnimatorListener animatorListener;
	float slideDistance;

	@Override
	public void onRefresh() {
		loadCurriculumDetail(2);
	}

	@Override
	public void onLoadMore() {
        // Requests the next page from the group the list shows. The boolean is true exactly when
        // there are no unstarted lessons, the case where onDetailLoaded lists finished ones. The
        // offset is the adapter's current count.
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getZbooCurriculumApi().getZBooLessonList(
                curriculumId,
                unstartedCount <= 0,
                adapter.getCount(),
                PAGE_SIZE
        );
        LessonListSubscriber subscriber = new LessonListSubscriber(this);
        KRetrofit.subscriber(request, subscriber);
        addRetrofitSubscriber(subscriber);
	}

    final void onBackClick() {
        finish();
    }

	/**
	 * Page size for load-more requests.
	 */
	final static int PAGE_SIZE = 15;
	
	/**
	 * A failed first load replaces the page with the error screen. A failed refresh or page load
	 * keeps the content, and shows a toast only when needNetError is false.
	 */
	void onLoadError(int loadType, int errCode, String message, boolean needNetError) {
		listView.stopRefresh();
		listView.stopLoadMore();
		if (1 == loadType) {
			showNetError();
		} else {
			if (!needNetError) {
				XToast.show(this, R.string.local_net_error, null, Toast.LENGTH_LONG);
			}
		}
	}

	/**
	 * Stores the new data, renders the header, then fills the list with one group only. When both
	 * groups exist, unstarted lessons are listed and finished ones are reached through the over
	 * title.
	 */
	final void onDetailLoaded(int loadType,
                              ZbooCurriculum curriculum,
                              ZbooNoDoNumData noDoNumData,
                              ZbooLessonDetailList finished,
                              ZbooLessonDetailList unstarted) {
		listView.stopRefresh();
		listView.stopLoadMore();
		ZbooLessonEntity nextOtoLesson;
		this.curriculum = curriculum;
		nextOtoLesson = this.curriculum.getNextOtoLesson();
		// With no next lesson, nextRemindHidden keeps its earlier value, but renderCurriculum then
		// hides the banner anyway.
		if (nextOtoLesson != null) {
			if (this.curriculum.getNextOtoLesson().getLessonStartTime() > 0) {
                nextRemindHidden = false;
				nextRemindLayout.setVisibility(View.VISIBLE);
			} else{
                nextRemindHidden = true;
				nextRemindLayout.setVisibility(View.GONE);
            }
		}
		this.noDoNumData = noDoNumData;
		// A null group counts as 0 lessons.
		finishedCount = finished == null ? 0 : finished.getTotal();
		unstartedCount = unstarted == null ? 0 : unstarted.getTotal();

        renderCurriculum();

		boolean hasMore = false;
		ArrayList<ZbooLessonEntity> items;
		// hasMore compares returned rows with the server total. For example, 15 of 20 unstarted
		// lessons gives true and turns load-more on; 20 of 20 turns it off.
		if(finishedCount > 0 && unstartedCount > 0){
			items = unstarted.getLessonList();
			hasMore = items.size() < unstartedCount;
		}else if(finishedCount > 0){
			items = finished.getLessonList();
			hasMore = items.size() < finishedCount;
		}else if(unstartedCount > 0){
			items = unstarted.getLessonList();
			hasMore = items.size() < unstartedCount;
		}else{
			items = new ArrayList<ZbooLessonEntity>();
		}

		// The adapter gets the counts only when it is created; a pull refresh reuses it and only
		// swaps its lessons.
		if (adapter == null) {
			adapter = new HasOverCurriculumAdapter(true, finishedCount, unstartedCount);
			listView.setAdapter(adapter);
		}
		adapter.setLessons(items);
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(hasMore);

		// Only a first load switches from the loading screen to the content.
		if (1 == loadType) {
            showSuccessLayout();
		}
	}

	/**
	 * Spacing for the four-column feature grid; spanCount must match the GridLayoutManager's span
	 * count in initFeaturesList.
	 */
	class FeatureSpacingDecoration extends RecyclerView.ItemDecoration{

		private int smallSpace = DisplayUtil.dip2px(ZbooCurriculumDetailActivity.this, 2);
		private int mediumSpace = DisplayUtil.dip2px(ZbooCurriculumDetailActivity.this, 4);
		private int largeSpace = DisplayUtil.dip2px(ZbooCurriculumDetailActivity.this, 6);
		private int spanCount = 4;

		public FeatureSpacingDecoration(){

		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Column insets, left and right, are 0/6, 2/4, 4/2 and 6/0 dp. Every cell loses 6 dp
			// in total, so all cells keep the same width, and each gap between neighbours is 8 dp
			// (6+2, 4+4, 2+6).
			if (parent.getChildAdapterPosition(view) % spanCount == 0){
				outRect.set(0, 0, largeSpace, 0);
			} else if (parent.getChildAdapterPosition(view) % spanCount == (spanCount - 1)) {
				outRect.set(largeSpace, 0, 0, 0);
			} else if (parent.getChildAdapterPosition(view) % spanCount == (spanCount - 2)) {
				outRect.set(mediumSpace, 0, smallSpace, 0);
			}else {
				outRect.set(smallSpace, 0, mediumSpace, 0);
			}
		}
	}

	/**
	 * 课程功能列表(功能图标、功能名)Adapter
	 */
	class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder>{

		@Override
		public void onBindViewHolder(FeatureViewHolder holder, final int position) {
			holder.nameText.setText(featureNames.get(position));
			if (CURRICULUM_VIDEO_PLAYBACK.equals(featureNames.get(position))) {
				holder.iconImage.setImageResource(R.drawable.curriculum_detail_video_look_back);
				holder.numberText.setVisibility(View.GONE);
				holder.pointView.setVisibility(View.GONE);
			}else if (CURRICULUM_CLASSROOM_EXERCISE.equals(featureNames.get(position))) {
				holder.iconImage.setImageResource(R.drawable.curriculum_detail_classroom_review);
				holder.numberText.setVisibility(View.GONE);
				holder.pointView.setVisibility(View.GONE);
			}else if (CURRICULUM_AFTER_CLASS_HOMEWORK.equals(featureNames.get(position))) {
				holder.iconImage.setImageResource(R.drawable.curriculum_detail_after_class_homework);
				holder.pointView.setVisibility(View.GONE);
				// The homework badge shows the pending count from noDoNumData and is hidden when
				// that data is missing or the count is 0.
				if(noDoNumData == null || noDoNumData.getCount() == 0){
					holder.numberText.setVisibility(View.GONE);
				}else{
					holder.numberText.setVisibility(View.VISIBLE);
					holder.numberText.setText(String.valueOf(noDoNumData.getCount()));
				}
			} else if (CURRICULUM_STUDY_REPORT.equals(featureNames.get(position))) {
    			holder.iconImage.setImageResource(R.drawable.curriculum_detail_study_report);
				holder.numberText.setVisibility(View.GONE);
                // The report cell shows a red point while the unread evaluation count is above 0,
                // and reads curriculum directly for it.
                holder.pointView.setVisibility(curriculum.getUnreadEvaluationCount() > 0 ? View.VISIBLE : View.GONE);
			}

			// A new click listener is set on each bind and given this adapter.
			holder.itemLayout.setOnClickListener(new FeatureClickListener(this));
		}

		@Override
		public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			FeatureViewHolder vh = new FeatureViewHolder(getLayoutInflater().inflate(R.layout.item_curriculum_detail_features_rv, parent, false));
			// The view type equals the position, so the item view is tagged with its own index.
			vh.itemView.setTag(viewType);
			return vh;
		}

		@Override
		public int getItemCount() {
			return featureNames == null ? 0 : featureNames.size();
		}

		@Override
		public int getItemViewType(int position) {
			// Returning the position gives each feature its own view type, so cells are never
			// recycled between features.
			return position;
		}

		class FeatureViewHolder extends RecyclerView.ViewHolder{
			View itemLayout;
			ImageView iconImage;
			TextView nameText;
			TextView numberText;
			View pointView;

			public FeatureViewHolder(View itemView) {
				super(itemView);
				itemLayout = itemView.findViewById(R.id.layout);
				iconImage = (ImageView) itemView.findViewById(R.id.icon);
				nameText = (TextView) itemView.findViewById(R.id.name);
				numberText = (TextView) itemView.findViewById(R.id.number);
				pointView = itemView.findViewById(R.id.point);
			}
		}
	}

}
