/*
 * Shows one course's wrong-question book for a subject: a header card with the question count, the
 * mastered percentage and five stars, plus a two-page pager of unmastered and mastered questions.
 * loadData starts up to three requests (course list, unmastered list, mastered list) and clears
 * the matching loaded flags. refreshCourseView does nothing until all three flags are set again;
 * it then settles which course is selected, fills the header, turns question content into HTML and
 * creates or refreshes the pager. A print mode lets the user tick questions on either page, and
 * commitPrint sends the ticked items as one print request. Bus events reload the data at once, or
 * on the next onResume when the fragment is not alive, and are ignored while print mode's mask is
 * showing.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.TextbookChangeEvent;
import com.syvatro.live.control.event.RxEvents.UploadWrongTitleFromCourseListSucceedEvent;
import com.syvatro.live.control.event.RxEvents.UploadWrongTitleSucceedEvent;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.util.XiaoTrackingUtil;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.indicator.UnderlinePageIndicator;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.timu.TimuHtmlBuilder;
import com.syvatro.live.domain.wrongtitle.CourseList;
import com.syvatro.live.domain.wrongtitle.IsGraspList;
import com.syvatro.live.domain.wrongtitle.WrongTitleQuestion;
import com.syvatro.live.util.CurriculumColorUtil;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.XToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

/**
 * Course selection has two indices into courseItems. selectedIndex is the course on screen, and -1
 * means none is chosen yet. pendingIndex is a course picked in the replace dialog whose data is
 * still loading. The lists are fetched for the pending course, and refreshCourseView copies
 * pendingIndex into selectedIndex only once all three responses are in.
 */
public class CourseListFragment extends BaseFragment {
    // 课程列表是否已经加载
    boolean courseListLoaded;
    // 未掌握数据是否已经加载
    boolean ungraspedLoaded;
    // 已掌握数据是否已经加载
    boolean graspedLoaded;
    // 课程目录对象
    CourseList courseList;
    // 未掌握错题对象
    IsGraspList ungraspedList;
    // 已掌握错题对象
    IsGraspList graspedList;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    View refreshLoadingLayout;
    GifTipsView refreshGifTipsView;
    private FrameLayout successLayout;
    ViewPager contentViewPager;
    private View topContentCardBgLayout;
    private View topContentCard;
    private TextView courseNameTv;
    private TextView graspNumTv;
    private ImageView firstStarIv;
    private ImageView secondStarIv;
    private ImageView thirdStarIv;
    private ImageView fourthStarIv;
    private ImageView fifthStarIv;
    private TextView allNumTv;
    View replaceBtn;
    private View topMaskView;
    UnderlinePageIndicator pageIndicator;
    FrameLayout topContentLayout;
    private View allNullLayout;
    
    // 未掌握/已掌握错题分页
    class CoursePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Pages created by getItem, keyed by position (0 = unmastered, 1 = mastered), so the outer
         * fragment can reach them for scrolling, edit mode and disabling playback. The initial
         * capacity comes from getCount, which is 2.
         */
        SparseArray<CourseListItemFragment> fragments = new SparseArray<>(this.getCount());
        
        CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            if (position == 0) {
                // The count is capped for display. A total of 12 gives "未掌握(12题)", a total of
                // 10000 gives "未掌握(9999+题)", and a null list (not loaded yet) shows 0.
                title = "未掌握("+(ungraspedList == null ? 0 : ungraspedList.getTotal() > 9999 ? "9999+" : ungraspedList.getTotal())+"题)";
            } else {
                title = "已掌握("+(graspedList == null ? 0 : graspedList.getTotal() > 9999 ? "9999+" : graspedList.getTotal())+"题)";
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets the unmastered list and page 1 the mastered list, both as they stand
            // when the page is created.
            CourseListItemFragment fragment = CourseListItemFragment.newInstance(position, position == 0 ? ungraspedList : graspedList);
            CourseListItemFragment.ListListener listListener = new CourseListItemFragment.ListListener() {
                // Keeps the outer fragment's selection lists in step with the checkboxes on either
                // page. The position argument tells which list to update.
                @Override
                public void onSelectedChange(int position, Object data, boolean selected) {
                    // 如果是未掌握错题
                    if (position == 0) {
                        if (selected) {
                            if (selectedUngraspedItems == null) {
                                selectedUngraspedItems = new ArrayList<>();
                            }
                            // The list is created on the first selection. Deselecting the last
                            // item sets it back to null, so null and empty both mean "nothing
                            // selected" for chooseSize and commitPrint.
                            selectedUngraspedItems.add((IsGraspList.Data)data);
                        } else {
                            if ((selectedUngraspedItems != null && !selectedUngraspedItems.isEmpty())) {
                                // List.remove(Object) drops the first element equal to data. It
                                // does nothing if that item was never added.
                                selectedUngraspedItems.remove((IsGraspList.Data)data);
                                if (selectedUngraspedItems.isEmpty()) {
                                    selectedUngraspedItems = null;
                                }
                            }
                        }
                    } else {
                        if (selected) {
                            if (selectedGraspedItems == null) {
                                selectedGraspedItems = new ArrayList<>();
                            }
                            selectedGraspedItems.add((IsGraspList.Data)data);
                        } else {
                            if ((selectedGraspedItems != null && !selectedGraspedItems.isEmpty())) {
                                selectedGraspedItems.remove((IsGraspList.Data)data);
                                if (selectedGraspedItems.isEmpty()) {
                                    selectedGraspedItems = null;
                                }
                            }
                        }
                    }
                    // Counts ticks across both pages. For example, 2 mastered + 3 unmastered gives
                    // 5: the button gets the enabled background and the text "生成PDF(已选5题)". A
                    // count of 0 restores the disabled look and "导出题目".
                    int chooseSize = (selectedGraspedItems == null ? 0 : selectedGraspedItems.size()) + (selectedUngraspedItems == null ? 0 : selectedUngraspedItems.size());
                    if (chooseSize > 0) {
                        commitPrintBtn.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44);
                        commitPrintTv.setText("生成PDF(已选" + chooseSize + "题)");
                    } else {
                        commitPrintBtn.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44_disable);
                        commitPrintTv.setText("导出题目");
                    }
                }
            };
            fragment.setListener(listListener);
            fragment.setListener(new CourseFragmentCallback(CourseListFragment.this));
            // Replaces any earlier fragment stored for this position, so the map always points at
            // the page the adapter most recently built.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Always exactly two pages: unmastered and mastered.
            return 2;
        }
    }
    
    /**
     * Courses in display order, with opening courses first and closed courses after. It is rebuilt
     * in refreshCourseView only while selectedIndex is -1. selectedIndex and pendingIndex index
     * into it, and it is also the list given to ReplaceCourseDialog.
     */
    private List<CourseList.CourseListItem> courseItems = new ArrayList<>();
    // 当前课程索引，-1：尚未确定
    int selectedIndex = -1;
    /**
     * 待选索引，上面selectedIndex统一在确认之后才改
     * -1：逻辑初始状态
     * 其他：选中但未展示之后
     */
    int pendingIndex = -1;

    /**
     * 底部布局
     */
    private View bottomPrintLayout;
    
    /**
     * 取消打印按钮
     */
    View cancelPrintBtn;
    // 生成pdf
    View commitPrintBtn;
    // 生成pdf文本
    TextView commitPrintTv;
    /**
     * 选中的错题条目
     */
    ArrayList<IsGraspList.Data> selectedUngraspedItems;
    /**
     * Both selection lists are null outside print mode and empty lists right after
     * setPrintMode(true). The page listener fills them.
     */
    ArrayList<IsGraspList.Data> selectedGraspedItems;
    /**
     * 科目id
     */
    String subjectId;
    /**
     * 科目名称
     */
    String subjectName;
    /**
     * 是否在下载打印中
     */
    boolean printing;
    /**
     * 当前课程名称
     */
    String curriculumName;
    // 当前课程id
    String curriculumId;
    // 当前课程类型
    String curriculumType;

    // 是否有数据需要刷新，onResume之后回调刷新数据接口
    private boolean pendingRefresh;

    // 是否展示知识点
    private boolean showKnowledge;
    // 替换课程弹框
    private ReplaceCourseDialog replaceCourseDialog;
    // 标签栏顶部边距
    int topMargin;
    // 标签栏上移后的顶部边距
    int collapsedTopMargin;
    // 替换按钮一行底边距
    private int singleLineBottomMargin;
    // 替换按钮两行底边距
    private int multiLineBottomMargin;

    // 课程列表
    private RequestCallback courseRequest;
    // 未掌握错题
    private RequestCallback ungraspedRequest;
    // 已掌握错题
    private RequestCallback graspedRequest;
    
    /**
     * Kept so that a second commit, or cancelling while printing, can unsubscribe the running
     * print request first.
     */
    private RequestCallback printRequest;
    
    /**
     * Handles three buttons by view id: replace course, cancel print and commit print. bindViews
     * attaches it.
     */
    private OnSingleClickListener onClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.top_content_replace_btn:
                    showReplaceDialog();
                    break;
                case R.id.cancel_print_btn:
                    exitPrintMode();
                    break;
                case R.id.commit_print_btn:
                    commitPrint();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 延迟显示加载中
     */
    Runnable loadingRunnable;
    
    /**
     * Subject id and name are stored only when non-null. Curriculum id and type are stored only
     * when non-empty, so an empty string reaches onCreate as a missing key and later leads to the
     * first course being picked.
     */
    public static CourseListFragment newInstance(String subId, String subName, boolean isShowKnowledge, String curriId, String curriType) {
        CourseListFragment instance = new CourseListFragment();
        Bundle bundle = new Bundle();
        if (subId != null) {
            bundle.putString("subjectID", subId);
        }
        if (subName != null) {
            bundle.putString("subjectName", subName);
        }
        bundle.putBoolean("isShowKnowledge", isShowKnowledge);
        if (!TextUtils.isEmpty(curriId)) {
            bundle.putString("curriculumID", curriId);
        }
        if (!TextUtils.isEmpty(curriType)) {
            bundle.putString("curriculumType", curriType);
        }
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Views must be bound before loadData, because showLoading and the request flow touch them.
     * Passing true shows the full-screen loading state on first entry.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(getView());
        loadData(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments Bundle set by newInstance. Any missing key leaves its field null.
        // A null curriculumId makes refreshCourseView fall back to the first course.
        if (getArguments().get("subjectID") != null) {
            subjectId = (String) getArguments().get("subjectID");
        }
        if (getArguments().get("subjectName") != null) {
            subjectName = (String) getArguments().get("subjectName");
        }
        if (getArguments().get("isShowKnowledge") != null) {
            // The stored Boolean is unboxed into the primitive field.
            showKnowledge = (boolean) getArguments().get("isShowKnowledge");
        }
        if (getArguments().get("curriculumID") != null) {
            curriculumId = (String) getArguments().get("curriculumID");
        }
        if (getArguments().get("curriculumType") != null) {
            curriculumType = (String) getArguments().get("curriculumType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_course_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // 取消请求
        cancleAllRetrofitSubscriber();
        // 结束动画
        refreshLoadingLayout.removeCallbacks(loadingRunnable);
        // Removing the delayed runnable first stops the refresh overlay from appearing after the
        // view is gone. The loading views are then hidden directly.
        refreshLoadingLayout.setVisibility(View.GONE);
        refreshGifTipsView.hide();
        gifTipsView.hide();
        loadingRunnable = null;
        if (replaceCourseDialog != null) {
            replaceCourseDialog.release();
            replaceCourseDialog = null;
        }
        // Dropping the adapter and its page map means a recreated view starts over: the next
        // refreshCourseView builds a new adapter and reselects page 1.
        if(contentViewPager != null) {
            if(pagerAdapter != null) {
                if(pagerAdapter.fragments != null) {
                    pagerAdapter.fragments.clear();
                    pagerAdapter.fragments = null;
                }
                pagerAdapter = null;
            }
            contentViewPager.removeAllViews();
            contentViewPager = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // All three events use the same rule. While topMaskView is visible (print mode), the event
        // is dropped so the selection is not disturbed. Otherwise the data reloads quietly,
        // without the full-screen loader, or pendingRefresh defers the reload when isAlive() is
        // false.
        registerEvent(UploadWrongTitleFromCourseListSucceedEvent.class, courseChangeEvent -> {
            if(topMaskView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (isAlive()) {
                pendingRefresh = false;
                loadData(false);
            } else {
                pendingRefresh = true;
            }
        });
        registerEvent(UploadWrongTitleSucceedEvent.class, chapterChangeEvent -> {
            if(topMaskView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (isAlive()) {
                pendingRefresh = false;
                loadData(false);
            } else {
                pendingRefresh = true;
            }
        });
        registerEvent(TextbookChangeEvent.class, textbookChangeEvent -> {
            if(topMaskView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (isAlive()) {
                pendingRefresh = false;
                loadData(false);
            } else {
                pendingRefresh = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a reload deferred by a bus event, clearing the flag first so it runs once.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadData(false);
        }
    }

    /**
     * 请求完课程列表，已掌握错题，未掌握错题之后执行操作
     */
    final void refreshCourseView() {
        // Can be called after every response, but only the call that finds all three flags set
        // (and the fragment attached) goes on. Earlier calls return without touching the UI.
        if (!courseListLoaded || !ungraspedLoaded || !graspedLoaded || isDetached()) {
            return;
        }
        // 替换课程还是保持的逻辑
        if (pendingIndex != -1) {
            // The lists just loaded belong to the pending course (see loadGraspedList), so the
            // switch happens only now. The new curriculum id, name and type are copied into the
            // fields and, when the host is TimeOrChapterListActivity, passed up to it.
            selectedIndex = pendingIndex;
            pendingIndex = -1;
            // 替换课程，赋值上一个界面
            curriculumId = courseItems.get(selectedIndex).getId();
            curriculumName = courseItems.get(selectedIndex).getName();
            curriculumType = courseItems.get(selectedIndex).getType();
            if(getActivity() instanceof TimeOrChapterListActivity) {
                ((TimeOrChapterListActivity)getActivity()).setCurriculumID(curriculumId);
                ((TimeOrChapterListActivity)getActivity()).setCurriculumType(curriculumType);
            }
            XiaoTrackingUtil.addEvent("wrongbook_course_select", Subject.getProjectPageCode(subjectId));
        }

        // 第一次进入，还没有确定课程的情况
        if (selectedIndex == -1) {
            // 排序：进行中的课程在前，已结束的课程在后
            courseItems.clear();
            // Ordering example: opening [A, B] and closed [C] give courseItems [A, B, C]. A null
            // or empty group adds nothing.
            if (courseList.getOpening() != null && !courseList.getOpening().isEmpty()) {
                courseItems.addAll(courseList.getOpening());
            }
            if (courseList.getClosed() != null && !courseList.getClosed().isEmpty()) {
                courseItems.addAll(courseList.getClosed());
            }
            // 初始进入，获取index
            for (int i = 0; i < courseItems.size(); i++) {
                // Picks the course whose id matches the one passed in through the arguments, or
                // set earlier. The first match wins.
                if (curriculumId != null && curriculumId.equals(courseItems.get(i).getId())) {
                    selectedIndex = i;
                    break;
                }
            }
            // 初始进入，没有上一个选中课程的情况，默认选第一个课程并重新加载
            if (selectedIndex == -1) {
                curriculumId = courseItems.get(0).getId();
                curriculumName = courseItems.get(0).getName();
                curriculumType = courseItems.get(0).getType();
                // 统计
                XiaoTrackingUtil.addEvent("wrongbook_course_select", Subject.getProjectPageCode(subjectId));
                loadData(true);
                return;
            }
            
        }
        
        // 获取当前课程名称
        curriculumName = courseItems.get(selectedIndex).getName();
        courseNameTv.setText(curriculumName);
        // Total wrong questions for the course is unmastered plus mastered. A total of 0 or less
        // shows the empty layout and hides all five stars.
        int all = ungraspedList.getTotal() + graspedList.getTotal();
        // 课程下无错题
        if (all <= 0) {
            allNullLayout.setVisibility(View.VISIBLE);
            allNumTv.setText("错题数量：0题");
            graspNumTv.setText("已掌握错题：无");
            firstStarIv.setVisibility(View.GONE);
            secondStarIv.setVisibility(View.GONE);
            thirdStarIv.setVisibility(View.GONE);
            fourthStarIv.setVisibility(View.GONE);
            fifthStarIv.setVisibility(View.GONE);
        } else {
            allNullLayout.setVisibility(View.GONE);
            allNumTv.setText("错题数量：" + all + "题");
            // Integer percentage, rounded down. For example, 7 mastered out of 9 gives 700 / 9 =
            // 77.
            int percent = graspedList.getTotal()*100/all;
            graspNumTv.setText("已掌握错题："+percent+"%");
            firstStarIv.setVisibility(View.VISIBLE);
            secondStarIv.setVisibility(View.VISIBLE);
            thirdStarIv.setVisibility(View.VISIBLE);
            fourthStarIv.setVisibility(View.VISIBLE);
            fifthStarIv.setVisibility(View.VISIBLE);
            // Each star is worth 20%. Full stars = percent / 20, plus a half star when the
            // remainder is at least 10. Tracing it: 77 gives 3 full, 1 half and 1 empty. 90 gives
            // 4 full and 1 half. 80 gives 4 full and 1 empty. 9 gives all empty.
            if (percent >= 100) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
            } else if (percent >= 90) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_half_grasp_icon);
            } else if (percent >= 80) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else if (percent >= 70) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_half_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else if (percent >= 60) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else if (percent >= 50) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_half_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else if (percent >= 40) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else if (percent >= 30) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_half_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else if (percent >= 20) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else if (percent >= 10) {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_half_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            } else {
                firstStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                secondStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                thirdStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fourthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
                fifthStarIv.setImageResource(R.drawable.wrong_title_top_content_star_no_grasp_icon);
            }
        }
        // The replace button is shown only when there is another course to switch to.
        replaceBtn.setVisibility(courseItems.size() > 1 ? View.VISIBLE : View.GONE);
        // Rewrites each question's translated content in place with the HTML that TimuHtmlBuilder
        // builds. Questions with no question object, no tk info or empty content are skipped. The
        // mastered list below gets the same treatment.
        if(ungraspedList != null && ungraspedList.getList() != null && !ungraspedList.getList().isEmpty()) {
            int count = ungraspedList.getList().size();
            for(int i=0; i<count; i++) {
                WrongTitleQuestion wrongTitleQuestion = ungraspedList.getList().get(i).getWrongTitleQuestion();
                if(wrongTitleQuestion != null && wrongTitleQuestion.getTkInfo() != null
                        && !TextUtils.isEmpty(wrongTitleQuestion.getTkInfo().getQuestionContentTranslate())) {
                    wrongTitleQuestion.getTkInfo().setQuestionContentTranslate(TimuHtmlBuilder.build(getContext(),
                            wrongTitleQuestion.getTkInfo().getQuestionContentTranslate()));
                }
            }
        }
        if(graspedList != null && graspedList.getList() != null && !graspedList.getList().isEmpty()) {
            int count = graspedList.getList().size();
            for(int i=0; i<count; i++) {
                WrongTitleQuestion wrongTitleQuestion = graspedList.getList().get(i).getWrongTitleQuestion();
                if(wrongTitleQuestion != null && wrongTitleQuestion.getTkInfo() != null
                        && !TextUtils.isEmpty(wrongTitleQuestion.getTkInfo().getQuestionContentTranslate())) {
                    wrongTitleQuestion.getTkInfo().setQuestionContentTranslate(TimuHtmlBuilder.build(getContext(),
                            wrongTitleQuestion.getTkInfo().getQuestionContentTranslate()));
                }
            }
        }
        // Runs on a later pass of the main thread's message queue. The first completed refresh
        // creates the adapter, links the indicator and opens on page 1 (mastered). Later refreshes
        // only notify the existing adapter.
        contentViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter == null) {
                    pagerAdapter = new CoursePagerAdapter(getChildFragmentManager());
                    contentViewPager.setAdapter(pagerAdapter);
                    pageIndicator.setViewPager(contentViewPager);
                    contentViewPager.setCurrentItem(1);
                    pageIndicator.setCurrentItem(1);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        
        // Clears every loading and error state, including the delayed refresh overlay, and shows
        // the content.
        gifTipsView.hide();
        refreshLoadingLayout.removeCallbacks(loadingRunnable);
        refreshLoadingLayout.setVisibility(View.GONE);
        refreshGifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scrolls each page to the top when isPageReady reports the other page is already at the top.
     * It then applies the current topMargin to the header layout. bindViews sets topMargin to 0
     * dp, and collapsedTopMargin holds the -177 dp value for a collapsed header.
     */
    final void applyTopMargin() {
        if (isPageReady(0)) {
            pagerAdapter.fragments.get(0).scrollToTop();
        }
        if (isPageReady(1)) {
            pagerAdapter.fragments.get(1).scrollToTop();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topContentLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        topContentLayout.setLayoutParams(layoutParams);
    }

    /**
     * 出错，没有数据
     */
    final void showLoadError() {
        
        // Cancels all three list requests so no late response can complete a set. Only the two
        // list flags are cleared, so a course list that already arrived is kept.
        KRetrofit.unsubscriber(courseRequest);
        KRetrofit.unsubscriber(ungraspedRequest);
        KRetrofit.unsubscriber(graspedRequest);

        // 取消加载中
        ungraspedLoaded = false;
        graspedLoaded = false;
        gifTipsView.hide();
        refreshLoadingLayout.removeCallbacks(loadingRunnable);
        refreshLoadingLayout.setVisibility(View.GONE);
        refreshGifTipsView.hide();
        // 展示错误
        if (selectedIndex == -1) {
            commonTipsView.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            commonTipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
            commonTipsView.getButtonTextView().setOnClickListener(new RetryListener(this));
        } else {
            commonTipsView.setVisibility(View.GONE);
            XToast.show(getActivity(), pendingIndex == -1 ? R.string.local_net_error : R.string.load_failed_replace, null, 0);
        }
    }

    /**
     * On first entry (selectedIndex -1) the full-screen GIF loader replaces the content. On later
     * loads the content stays visible and the refresh overlay is posted 300 ms later. A response
     * within 300 ms reaches refreshCourseView or showLoadError, which remove the runnable, so the
     * overlay never flashes.
     */
    private void showLoading() {
        commonTipsView.setVisibility(View.GONE);
        if (selectedIndex == -1) {
            gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
            successLayout.setVisibility(View.GONE);
            refreshLoadingLayout.removeCallbacks(loadingRunnable);
            refreshLoadingLayout.setVisibility(View.GONE);
            refreshGifTipsView.hide();
        } else {
            gifTipsView.hide();
            successLayout.setVisibility(View.VISIBLE);
            refreshLoadingLayout.postDelayed(loadingRunnable, 300);
        }
    }

    /**
     * 显示替换课程弹框
     */
    final void showReplaceDialog() {
        
        // The dialog is built once, with the current list and index. Later calls reuse it, pushing
        // in the current courseItems and selectedIndex before it is shown and scrolled to the
        // selected course.
        if (replaceCourseDialog == null) {
            replaceCourseDialog = new ReplaceCourseDialog(getActivity(), subjectName, courseItems, selectedIndex, new ReplaceCourseDialog.CourseSelectListener() {
                @Override
                public void onCourseSelected(int index) {
                	// Choosing the course already shown does nothing. Any other choice becomes
                	// pendingIndex. Because selectedIndex is not -1, loadData refetches only the
                	// two question lists, and they are fetched for the pending course.
                	if(index != selectedIndex) {
                        pendingIndex = index;
                        showLoading();
                        loadData(false);;
                    }
                }
            });
        } else {
            replaceCourseDialog.setCourseList(courseItems);
            replaceCourseDialog.setSelectedIndex(selectedIndex);
            replaceCourseDialog.refreshAdapter();
        }

        replaceCourseDialog.show();
        replaceCourseDialog.scrollToCourse(selectedIndex);
    }

    /**
     * 是否可以打印
     */
    public boolean canPrint() {
        // 课程有内容
        boolean hasContent = true;
        // A null list, or a combined total of 0 or less, shows a toast and makes the result false.
        // Otherwise the result is true only when all three loads are done and no print is running.
        if (ungraspedList == null || graspedList == null || (ungraspedList.getTotal() + graspedList.getTotal() <= 0)) {
            hasContent = false;
            XToast.show(getActivity(), "该课程没有错题可以打印哦", null, 0);
        }
        return (hasContent && courseListLoaded && ungraspedLoaded && graspedLoaded && !printing);
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    // 另一页的列表是否处于顶部
    public boolean isPageReady(int position) {
        // Despite the position argument, this checks the other page. Position 0 asks whether page
        // 1's fragment exists and is at the top, and position 1 asks the same of page 0. False
        // until the adapter and both entries exist.
        return pagerAdapter != null && pagerAdapter.fragments != null && pagerAdapter.fragments.get(position == 0 ? 1 : 0) != null && pagerAdapter.fragments.get(position == 0 ? 1 : 0).isAtTop();
    }

    /**
     * Needs both page fragments. Until they exist the call is ignored. While a print request is
     * running, the call cancels that request and clears printing instead, whatever value is
     * passed, and leaves print mode as it is.
     */
    public void setPrintMode(boolean value) {
        // 初始化的时候，没有fragment..
        if (pagerAdapter == null || pagerAdapter.fragments == null || pagerAdapter.fragments.get(0) == null || pagerAdapter.fragments.get(1) == null) {
            return;
        }
        // 状态为正在打印中，此时退出是取消打印
        if (printing) {
            // 取消请求
            KRetrofit.unsubscriber(printRequest);
            // 清除动画
            refreshLoadingLayout.removeCallbacks(loadingRunnable);
            refreshLoadingLayout.setVisibility(View.GONE);
            refreshGifTipsView.hide();
            printing = false;
            return;
        }
        // Asks the host activity to show or hide its own title mask to match.
        if(getActivity() != null && getActivity() instanceof TimeOrChapterListActivity) {
            ((TimeOrChapterListActivity)(getActivity())).setTitleMaskViewVisibility(value);
        }
        // Entering print mode shows the mask and bottom bar, resets the commit button to its
        // disabled look, and starts with empty selection lists. Leaving it hides both and sets the
        // lists back to null.
        if (value) {
            topMaskView.setVisibility(View.VISIBLE);
            bottomPrintLayout.setVisibility(View.VISIBLE);
            commitPrintBtn.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44_disable);
            commitPrintTv.setText("导出题目");
            if (selectedUngraspedItems == null) {
                selectedUngraspedItems = new ArrayList<>();
            } else {
                selectedUngraspedItems.clear();
            }
            if (selectedGraspedItems == null) {
                selectedGraspedItems = new ArrayList<>();
            } else {
                selectedGraspedItems.clear();
            }
        } else {
            topMaskView.setVisibility(View.GONE);
            bottomPrintLayout.setVisibility(View.GONE);
            if (selectedUngraspedItems != null) {
                selectedUngraspedItems.clear();
                selectedUngraspedItems = null;
            }
            if (selectedGraspedItems != null) {
                selectedGraspedItems.clear();
                selectedGraspedItems = null;
            }
        }
        // Both pages switch edit mode together, so selection is possible on either page.
        pagerAdapter.fragments.get(0).setEditMode(value);
        pagerAdapter.fragments.get(1).setEditMode(value);
    }

    /**
     * 退出打印模式
     */
    final void exitPrintMode() {
        // While printing, the cancel button has no effect. The request can only be cancelled
        // through setPrintMode's printing branch.
        if (printing) {
            return;
        }
        setPrintMode(false);
    }

    /**
     * 提交打印
     */
    final void commitPrint() {
        // 校验数据
        if ((selectedUngraspedItems == null || selectedUngraspedItems.isEmpty()) && (selectedGraspedItems == null || selectedGraspedItems.isEmpty())) {
            // Shown when neither list holds any selection. Null and empty lists count alike.
            XToast.show(getActivity(), "请选择你需要打印的错题", null, 0);
            return;
        }
        // Disables the commit button and playback on both pages before the request is sent.
        // selectedIndex is already set, so showLoading posts the delayed overlay rather than the
        // full-screen loader.
        commitPrintBtn.setEnabled(false);
        pagerAdapter.fragments.get(0).setPlayEnabled(false);
        pagerAdapter.fragments.get(1).setPlayEnabled(false);
        showLoading();
        printing = true;
        // Each selected item becomes a print entry with its id, the current course name and its
        // order number. Mastered and unmastered items go into separate lists.
        ArrayList<CoursePrintParams.CoursePrintParamsItem> graspedCoursePrintParamsItems = new ArrayList<>();
        if(selectedGraspedItems != null && !selectedGraspedItems.isEmpty()) {
            for(IsGraspList.Data data:selectedGraspedItems) {
                graspedCoursePrintParamsItems.add(new CoursePrintParams.CoursePrintParamsItem(data.getId(), curriculumName, data.getOrderNumber()));
            }
        }
        ArrayList<CoursePrintParams.CoursePrintParamsItem> unGraspedCoursePrintParamsItems = new ArrayList<>();
        if(selectedUngraspedItems != null && !selectedUngraspedItems.isEmpty()) {
            for(IsGraspList.Data data:selectedUngraspedItems) {
                unGraspedCoursePrintParamsItems.add(new CoursePrintParams.CoursePrintParamsItem(data.getId(), curriculumName, data.getOrderNumber()));
            }
        }
        KRetrofit.unsubscriber(printRequest);
        // One request carries the subject, the curriculum type and both item lists. Any earlier
        // print request was unsubscribed on the line before.
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi()
                .printCourse(new CoursePrintParams(subjectId, subjectName, curriculumType, graspedCoursePrintParamsItems, unGraspedCoursePrintParamsItems));
        PrintRequestCallback printRequestCallback = new PrintRequestCallback(this);
        KRetrofit.subscriber(request, printRequestCallback);
        printRequest = printRequestCallback;
        addRetrofitSubscriber(printRequest);
    }

    /**
     * 获取课程目录
     */
    private void loadCourseList() {
        // Cancels any earlier course-list request first, so an older response cannot arrive after
        // a newer one. The new callback is registered so onDestroyView's cancel-all covers it.
        KRetrofit.unsubscriber(courseRequest);
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().getWrongCourseList(subjectName);
        CourseListRequestCallback courseRequestCallback = new CourseListRequestCallback(this);
        KRetrofit.subscriber(request, courseRequestCallback);
        courseRequest = courseRequestCallback;
        addRetrofitSubscriber(courseRequest);
    }

    /**
     * 已掌握数据
     */
    private void loadGraspedList() {
        
        // Defaults to the course on screen. While a replacement is pending, it requests the
        // pending course instead; the size check keeps the index inside courseItems.
        String currId = curriculumId;
        String currType = curriculumType;
        // 正在替换课程，取请求课程的数据
        if (pendingIndex != -1 && courseItems != null && courseItems.size() > pendingIndex) {
            currId = courseItems.get(pendingIndex).getId();
            currType = courseItems.get(pendingIndex).getType();
        }
        // 取消请求
        KRetrofit.unsubscriber(graspedRequest);
        // The third argument is true here and false in loadUngraspedList, which is how the two
        // lists are told apart. The fourth argument is true in both.
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi()
                .getIsGraspList(currId, currType, true, true);
        GraspedRequestCallback graspedRequestCallback = new GraspedRequestCallback(this);
        KRetrofit.subscriber(request, graspedRequestCallback);
        graspedRequest = graspedRequestCallback;
        addRetrofitSubscriber(graspedRequest);
    }

    /**
     * 未掌握数据
     */
    private void loadUngraspedList() {
        // Same course choice as loadGraspedList: the pending course while a replacement is in
        // progress, otherwise the current one.
        String currId = curriculumId;
        String currType = curriculumType;
        // 正在替换课程，取请求课程的数据
        if (pendingIndex != -1 && courseItems != null && courseItems.size() > pendingIndex) {
            currId = courseItems.get(pendingIndex).getId();
            currType = courseItems.get(pendingIndex).getType();
        }
        // 取消请求
        KRetrofit.unsubscriber(ungraspedRequest);
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi()
                .getIsGraspList(currId, currType, false, true);
        UngraspedRequestCallback ungraspedRequestCallback = new UngraspedRequestCallback(this);
        KRetrofit.subscriber(request, ungraspedRequestCallback);
        ungraspedRequest = ungraspedRequestCallback;
        addRetrofitSubscriber(ungraspedRequest);
    }

    /**
     * Finds every view, attaches the click listener to the three buttons, converts the fixed dp
     * margins to pixels and applies the subject's colour to the header card.
     */
    private void bindViews(View view) {
        commonTipsView = view.findViewById(R.id.common_tips_view);
        gifTipsView = view.findViewById(R.id.gifTipsView);
        refreshLoadingLayout = view.findViewById(R.id.refresh_loading_layout);
        refreshGifTipsView = view.findViewById(R.id.refresh_loading_gifTipsView);
        successLayout = view.findViewById(R.id.success_layout);
        contentViewPager = view.findViewById(R.id.content_view_pager);
        topContentLayout = view.findViewById(R.id.top_content_layout);
        topContentCardBgLayout = view.findViewById(R.id.top_content_card_bg_layout);
        topContentCard = view.findViewById(R.id.top_content_card_layout);
        courseNameTv = view.findViewById(R.id.course_name_tv);
        graspNumTv = view.findViewById(R.id.wrong_question_grasp_num_tv);
        firstStarIv = view.findViewById(R.id.wrong_question_grasp_num_star_iv_first);
        secondStarIv = view.findViewById(R.id.wrong_question_grasp_num_star_iv_second);
        thirdStarIv = view.findViewById(R.id.wrong_question_grasp_num_star_iv_third);
        fourthStarIv = view.findViewById(R.id.wrong_question_grasp_num_star_iv_fourth);
        fifthStarIv = view.findViewById(R.id.wrong_question_grasp_num_star_iv_fifth);
        allNumTv = view.findViewById(R.id.wrong_question_all_num_tv);
        replaceBtn = view.findViewById(R.id.top_content_replace_btn);
        topMaskView = view.findViewById(R.id.top_mask_view);
        pageIndicator = view.findViewById(R.id.praise_indicator);
        allNullLayout = view.findViewById(R.id.all_null_layout);
        bottomPrintLayout = view.findViewById(R.id.bottom_print_layout);
        cancelPrintBtn = view.findViewById(R.id.cancel_print_btn);
        commitPrintBtn = view.findViewById(R.id.commit_print_btn);
        commitPrintTv = view.findViewById(R.id.commit_print_tv);
        
        replaceBtn.setOnClickListener(onClickListener);
        cancelPrintBtn.setOnClickListener(onClickListener);
        commitPrintBtn.setOnClickListener(onClickListener);
        // A clickable mask takes the touches that land on it, so the header underneath cannot be
        // used in print mode.
        topMaskView.setClickable(true);
        singleLineBottomMargin = DisplayUtil.dip2px(getActivity(), 28);
        multiLineBottomMargin = DisplayUtil.dip2px(getActivity(), 15);
        topMargin = DisplayUtil.dip2px(getActivity(), 0);
        collapsedTopMargin = DisplayUtil.dip2px(getActivity(), -177);
        CurriculumColorUtil.applyColor(topContentCardBgLayout, topContentCard, subjectId);
        
        // After each layout of the course name, the replace button's bottom margin is set to 15 dp
        // when the name wraps to more than one line and to 28 dp otherwise.
        courseNameTv.addOnLayoutChangeListener((v, left, top1, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)replaceBtn.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, (courseNameTv.getLineCount() > 1 ? multiLineBottomMargin : singleLineBottomMargin));
            replaceBtn.setLayoutParams(layoutParams);
        });
        
        // Shows the refresh overlay when it runs after the 300 ms delay. The null check skips it
        // if the views are no longer there.
        loadingRunnable = () -> {
            if (refreshLoadingLayout != null && refreshGifTipsView != null) {
                refreshLoadingLayout.setVisibility(View.VISIBLE);
                refreshGifTipsView.showLoading(R.drawable.tips_timu_gif, "");
            }
        };
    }
    
    /**
     * Clearing both list flags makes refreshCourseView wait for these new responses. The course
     * list is refetched, and its flag cleared, only while no course is selected. The two list
     * requests are always sent. Passing true also shows a loading state first.
     */
    public void loadData(boolean loading) {
        // 是否展示加载中
        if (loading) {
            showLoading();
        }
        ungraspedLoaded = false;
        graspedLoaded = false;
        if (selectedIndex == -1) {
            // 课程列表需要重新加载
            courseListLoaded = false;
            loadCourseList();
        }
        loadUngraspedList();
        loadGraspedList();
    }

    /**
     * URL-encodes the text as UTF-8. If encoding throws, the input is returned unchanged.
     */
    private String encodeUtf8(String content) {
        try {
            return URLEncoder.encode(content, "utf-8");
        } catch (Exception e) {
            return content;
        }
    }
    /**
     * Null until the first completed refresh posts its creation. onDestroyView sets it back to
     * null.
     */
    CoursePagerAdapter pagerAdapter;
    
    @Override
    public String getStatisticTag() {
        // Fixed tag returned for statistics.
        return "CourseListFragment";
    }
}
