/*
 * Shows one subject's wrong questions by chapter in two tabs, not mastered and mastered, under a
 * summary card with a mastery percentage and star rating, and lets the user pick questions to send
 * in a print request. loadData fetches the textbook version list when no version with a set
 * textbook is selected, and fetches the two chapter lists otherwise. refreshContent renders only
 * once all three loaded flags are set. Every request method hands its previous request of the same
 * kind to KRetrofit.unsubscriber and registers the new one, so onDestroyView can cancel it. Print
 * mode toggles a top mask, a bottom bar and selection in both tab fragments. Upload events from
 * the bus trigger a quiet reload, which waits for onResume when the fragment is not alive.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.indicator.UnderlinePageIndicator;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.userinfo.modify.ModifyMaterailReplaceDialog;
import com.syvatro.live.control.event.RxEvents.UploadWrongTitleSucceedEvent;
import com.syvatro.live.control.event.RxEvents.UploadWrongTitleFromCourseListSucceedEvent;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.ChapterIsGraspList;
import com.syvatro.live.domain.wrongtitle.SubjectVersion;
import com.syvatro.live.domain.wrongtitle.SubjectVersionList;
import com.syvatro.live.util.CurriculumColorUtil;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.XToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import io.reactivex.Observable;

/**
 * The helper listener, callback and runnable objects are built with this fragment. Many fields are
 * package-visible rather than private, so code in this package that holds the fragment can read
 * and change them.
 */
public class ChapterListFragment extends BaseFragment {

    /**
     * Taken from the arguments in onCreate and stays null when newInstance got a null id. In that
     * case refreshContent can match no version entry and takes the error path.
     */
    String subjectId;
    String subjectName;
    private boolean showKnowledge;

    private CommonTipsView tipsView;
    private GifTipsView loadingTips;
    View refreshLoadingLayout;
    GifTipsView refreshLoadingTips;
    private FrameLayout successLayout;
    ViewPager contentPager;
    FrameLayout topContentLayout;
    private View topContentBgLayout;
    private View topContentCardLayout;
    private ImageView subjectIcon;
    private TextView courseNameTv;
    private TextView graspNumTv;
    private ImageView graspStarFirst;
    private ImageView graspStarSecond;
    private ImageView graspStarThird;
    private ImageView graspStarFourth;
    private ImageView graspStarFifth;
    private TextView allNumTv;
    View replaceBtn;
    private View topMaskView;
    UnderlinePageIndicator praiseIndicator;
    private View allNullLayout;
    private View bottomPrintLayout;
    View cancelPrintBtn;
    View commitPrintBtn;
    TextView commitPrintTv;

    /**
     * Owns the two tab fragments, index 0 for not mastered and 1 for mastered. It is null until
     * assigned and again after onDestroyView, so code reading pagerAdapter.fragments must check
     * it, as setPrintMode and hasOtherTabData do.
     */
    ChapterPagerAdapter pagerAdapter;

    /**
     * Bottom margins in pixels for the replace button, chosen by the course name's line count in
     * the layout listener set up in bindViews.
     */
    private int singleLineBottomMargin;
    private int multiLineBottomMargin;
    /**
     * Top margins in pixels for the summary card; updateLayoutMargins puts the card back at
     * topMargin, which is 0 dp.
     */
    int topMargin;
    int collapsedTopMargin;

    /**
     * refreshContent renders only when all three flags are true. loadData clears the two list
     * flags before sending new requests, so rendering waits for both fresh lists.
     */
    boolean subjectVersionLoaded;
    boolean notGraspLoaded;
    boolean graspLoaded;
    SubjectVersionList subjectVersionList;
    /**
     * The textbook version being shown. When it is null or has no version set, loadData fetches
     * the version list and refreshContent picks the entry matching subjectId.
     */
    SubjectVersion selectedVersion;
    ChapterIsGraspList notGraspList;
    ChapterIsGraspList graspList;
    /**
     * Questions picked in print mode. These are null outside print mode and empty lists right
     * after entering it; commitPrint reads them to build the id lists.
     */
    ArrayList<ChapterIsGraspList.IfGraspData> selectedGrasp;
    ArrayList<ChapterIsGraspList.IfGraspData> selectedNotGrasp;

    /**
     * Chooses which toast onLoadError shows when content is already visible; refreshContent clears
     * it after passing the version check.
     */
    boolean isReplaceFailed;
    /**
     * Set by commitPrint and cleared by the next setPrintMode call. While set, exitPrintMode does
     * nothing and canPrint returns false.
     */
    boolean isPrinting;
    /**
     * Set by onLoadError for the textbook-choice error and cleared on other errors and on each
     * render attempt; canPrint checks it before anything else.
     */
    private boolean noVersionError;
    /**
     * Set when an upload event arrives while the fragment is not alive; onResume then runs one
     * quiet reload and clears it.
     */
    private boolean pendingRefresh;

    /**
     * Latest request of each kind. Each load method passes the previous one to
     * KRetrofit.unsubscriber before storing the new callback here.
     */
    private RequestCallback versionCall;
    private RequestCallback notGraspCall;
    private RequestCallback graspCall;
    private RequestCallback printCall;
    RequestCallback pendingCall;

    private OnSingleClickListener clickListener;

    /**
     * Shows the small refresh overlay. showLoadingState posts it with a 300 ms delay, and
     * refreshContent, onLoadError, setPrintMode and onDestroyView remove it, so it only appears
     * when a reload is still running after the delay.
     */
    Runnable showLoadingRunnable;

    /**
     * The click listener is created once here and attached to the replace, cancel and commit
     * buttons in bindViews.
     */
    public ChapterListFragment() {
        clickListener = new ChapterClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(getView());
        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments().get("subjectID") != null){
            subjectId = (String)getArguments().get("subjectID");
        }
        if(getArguments().get("subjectName") != null){
            subjectName = (String)getArguments().get("subjectName");
        }
        if(getArguments().get("isShowKnowledge") != null){
            showKnowledge = (Boolean)getArguments().get("isShowKnowledge");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_chapter_list, container, false);
    }

    @Override
    public void onDestroyView() {
        cancleAllRetrofitSubscriber();
        refreshLoadingLayout.removeCallbacks(showLoadingRunnable);
        refreshLoadingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(refreshLoadingLayout, View.GONE);
        refreshLoadingTips.hide();
        refreshLoadingTips = null;
        loadingTips.hide();
        loadingTips = null;
        if (contentPager != null) {
            if (pagerAdapter != null) {
                if (pagerAdapter.fragments != null) {
                    pagerAdapter.fragments.clear();
                    pagerAdapter.fragments = null;
                }
                pagerAdapter = null;
            }
            contentPager.removeAllViews();
            contentPager = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            loadData(false);
        }
    }

    /**
     * Ignored while a print request is in flight. Otherwise it leaves print mode through
     * setPrintMode, which also clears both selections.
     */
    final void exitPrintMode() {
        if (isPrinting) {
            return;
        }
        setPrintMode(false);
    }

    /**
     * With nothing picked in either tab it only shows a prompt toast. Otherwise it locks the
     * commit button and selection in both tabs, marks printing and sends the picked ids with the
     * selected version's publish name, subject id and name. It needs both tab fragments to exist
     * and selectedVersion to be set.
     */
    final void commitPrint() {
        if ((selectedGrasp == null || selectedGrasp.isEmpty()) && (selectedNotGrasp == null || selectedNotGrasp.isEmpty())) {
            XToast.show(getActivity(), "请选择你需要打印的错题", null, 0);
            return;
        }
        commitPrintBtn.setEnabled(false);
        pagerAdapter.fragments.get(0).setSelectable(false);
        pagerAdapter.fragments.get(1).setSelectable(false);
        showLoadingState();
        isPrinting = true;
        // Ids are sent as strings in separate lists per tab; for example, picks with ids 12 and 40
        // in the not-mastered tab give notGraspIds ["12", "40"].
        ArrayList<String> notGraspIds = new ArrayList<>();
        if (selectedNotGrasp != null && !selectedNotGrasp.isEmpty()) {
            for (ChapterIsGraspList.IfGraspData ifGraspData : selectedNotGrasp) {
                notGraspIds.add(String.valueOf(ifGraspData.getId()));
            }
        }
        ArrayList<String> graspIds = new ArrayList<>();
        if (selectedGrasp != null && !selectedGrasp.isEmpty()) {
            for (ChapterIsGraspList.IfGraspData ifGraspData : selectedGrasp) {
                graspIds.add(String.valueOf(ifGraspData.getId()));
            }
        }
        // Any earlier print request goes to unsubscriber before the new one is sent, and
        // registering the new one lets onDestroyView cancel it.
        KRetrofit.unsubscriber(printCall);
        Observable params = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().printChapters(new ChapterPrintParams(
                selectedVersion.getPublishVersionName(),
                subjectId,
                subjectName,
                "",
                notGraspIds,
                graspIds));
        PrintCallback printCallback = new PrintCallback(this);
        KRetrofit.subscriber(params, printCallback);
        printCall = printCallback;
        addRetrofitSubscriber(printCall);
    }

    /**
     * The request takes no subject argument; refreshContent later searches the returned list for
     * the entry whose subject id matches subjectId.
     */
    private void loadSubjectVersions() {
        KRetrofit.unsubscriber(versionCall);
        Observable params = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getSubjectsVersions();
        SubjectVersionCallback versionCallback = new SubjectVersionCallback(this);
        KRetrofit.subscriber(params, versionCallback);
        versionCall = versionCallback;
        addRetrofitSubscriber(versionCall);
    }

    /**
     * Uses the same endpoint as loadNotGraspList and differs only in the flag after subjectId:
     * true here, false there.
     */
    final void loadGraspList() {
        KRetrofit.unsubscriber(graspCall);
        Observable params = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().getChapterIsGraspList(
                subjectId,
                true, true);
        GraspCallback callback = new GraspCallback(this);
        KRetrofit.subscriber(params, callback);
        graspCall = callback;
        addRetrofitSubscriber(graspCall);
    }

    final void loadNotGraspList() {
        KRetrofit.unsubscriber(notGraspCall);
        Observable params = KRetrofit.getInstance().getXiaoHttpService().getWrongtitleApi().getChapterIsGraspList(
                subjectId,
                false, true);
        NotGraspCallback callback = new NotGraspCallback(this);
        KRetrofit.subscriber(params, callback);
        notGraspCall = callback;
        addRetrofitSubscriber(notGraspCall);
    }

    /**
     * Each tab is scrolled to the top only when the opposite tab already reports being at the top,
     * because hasOtherTabData checks the other index. The card then goes back to topMargin,
     * keeping its other margins.
     */
    final void updateLayoutMargins() {
        if (hasOtherTabData(0)) {
            pagerAdapter.fragments.get(0).scrollToTop();
        }
        if (hasOtherTabData(1)) {
            pagerAdapter.fragments.get(1).scrollToTop();
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topContentLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        topContentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Picks between two loading styles by whether content is already on screen. Before the first
     * render it shows the full-screen animation and hides the content and overlay. Afterwards it
     * keeps the content and posts the overlay after 300 ms.
     */
    private void showLoadingState() {
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        if (successLayout.getVisibility() != View.VISIBLE) {
            loadingTips.showLoading(R.drawable.tips_timu_gif, "");
            successLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(successLayout, View.GONE);
            refreshLoadingLayout.removeCallbacks(showLoadingRunnable);
            refreshLoadingLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(refreshLoadingLayout, View.GONE);
            refreshLoadingTips.hide();
        } else {
            loadingTips.hide();
            successLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
            refreshLoadingLayout.postDelayed(showLoadingRunnable, 300);
        }
    }

    /**
     * The tips view's button listener is replaced on each call, so the same button switches
     * between retry and textbook selection depending on which error path ran last.
     */
    private void showSelectTextbookTips() {
        tipsView.setData(R.drawable.empty_point, "请选择你的教材版本，便于你以后整理错题!", "选择教材");
        tipsView.getButtonTextView().setOnClickListener(new SelectTextbookListener(this));
    }

    /**
     * The dialog starts from the current selectedVersion, and its result goes to a callback built
     * with this fragment.
     */
    final void showReplaceDialog() {
        Dialog dialog = new ModifyMaterailReplaceDialog(getActivity(), selectedVersion, new ReplaceDialogCallback(this));
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Renders the summary card and starts pager setup only when the versions and both lists are
     * loaded and the fragment is attached; any earlier call returns without change.
     */
    final void refreshContent() {
        if (!subjectVersionLoaded || !notGraspLoaded || !graspLoaded || isDetached()) {
            return;
        }
        noVersionError = false;
        // Without a usable version, the first entry whose subject id equals subjectId is taken. If
        // none matches, or the match has no version set, the version flag is cleared and
        // onLoadError runs with -1. That code takes its generic error branch, not the textbook
        // prompt.
        if (selectedVersion == null || !selectedVersion.hasSetVersion()) {
            for (int i = 0; i < subjectVersionList.getSubjectVersionList().size(); i++) {
                if (!TextUtils.isEmpty(subjectId) && subjectId.equals(subjectVersionList.getSubjectVersionList().get(i).getSubjectID())) {
                    selectedVersion = subjectVersionList.getSubjectVersionList().get(i);
                    break;
                }
            }
            if (selectedVersion == null || !selectedVersion.hasSetVersion()) {
                subjectVersionLoaded = false;
                onLoadError(-1);
                return;
            }
        }
        if (isReplaceFailed) {
            isReplaceFailed = false;
        }
        courseNameTv.setText(selectedVersion.getBookVersionName());
        // Totals come from the lists' getTotal counts, not from item counts. A sum of zero or less
        // shows the empty layout with zero counts and hides all five stars.
        int dataSize = notGraspList.getTotal() + graspList.getTotal();
        if (dataSize <= 0) {
            allNullLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(allNullLayout, View.VISIBLE);
            allNumTv.setText("错题数量：0题");
            graspNumTv.setText("已掌握错题：无");
            graspStarFirst.setVisibility(View.GONE);
            graspStarSecond.setVisibility(View.GONE);
            graspStarThird.setVisibility(View.GONE);
            graspStarFourth.setVisibility(View.GONE);
            graspStarFifth.setVisibility(View.GONE);
        } else {
            allNullLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(allNullLayout, View.GONE);
            allNumTv.setText("错题数量：" + dataSize + "题");
            // The percentage is truncated by integer division: 7 mastered of 20 gives 700 / 20 =
            // 35. dataSize is positive in this branch, so there is no division by zero.
            int graspPopulation = graspList.getTotal() * 100 / dataSize;
            graspNumTv.setText("已掌握错题：" + graspPopulation + "%");
            graspStarFirst.setVisibility(View.VISIBLE);
            graspStarSecond.setVisibility(View.VISIBLE);
            graspStarThird.setVisibility(View.VISIBLE);
            graspStarFourth.setVisibility(View.VISIBLE);
            graspStarFifth.setVisibility(View.VISIBLE);
            // Each 20 points earns a full star and a remaining 10 earns a half star. For example,
            // 35 falls in the 30 band and gives one full, one half and three empty stars. 100 or
            // more fills all five, and under 10 leaves all five empty.
            if (graspPopulation >= 100) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
            } else if (graspPopulation >= 90) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_half_grasp_icon);
            } else if (graspPopulation >= 80) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else if (graspPopulation >= 70) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_half_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else if (graspPopulation >= 60) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else if (graspPopulation >= 50) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_half_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else if (graspPopulation >= 40) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else if (graspPopulation >= 30) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_half_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else if (graspPopulation >= 20) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else if (graspPopulation >= 10) {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_half_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            } else {
                graspStarFirst.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarSecond.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarThird.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFourth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
                graspStarFifth.setImageResource(R.drawable.wrong_title_chapter_top_content_star_no_grasp_icon);
            }
        }
        // The replace button appears only when there is a choice: more than one subject entry, one
        // entry with more than one publish version, or one publish version with more than one book
        // version. One entry with one publish version holding two books shows it; an empty list
        // hides it.
        if (subjectVersionList.getSubjectVersionList().size() > 1) {
            replaceBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(replaceBtn, View.VISIBLE);
        } else if (subjectVersionList.getSubjectVersionList().size() == 1) {
            if (subjectVersionList.getSubjectVersionList().get(0).getPublishVersionList().size() > 1) {
                replaceBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(replaceBtn, View.VISIBLE);
            } else if (subjectVersionList.getSubjectVersionList().get(0).getPublishVersionList().size() == 1) {
                int visibility = subjectVersionList.getSubjectVersionList().get(0).getPublishVersionList().get(0).getBookVersionList().size() > 1 ? View.VISIBLE : View.GONE;
                replaceBtn.setVisibility(visibility);
                VdsAgent.onSetViewVisibility(replaceBtn, visibility);
            } else {
                replaceBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(replaceBtn, View.GONE);
            }
        } else {
            replaceBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(replaceBtn, View.GONE);
        }
        // Pager setup is posted to the pager's queue instead of running inline, so it runs after
        // this method returns and receives the total count; the loading and tips views are hidden
        // here meanwhile.
        contentPager.post(new ViewPagerSetupRunnable(this, dataSize));
        loadingTips.hide();
        refreshLoadingLayout.removeCallbacks(showLoadingRunnable);
        refreshLoadingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(refreshLoadingLayout, View.GONE);
        refreshLoadingTips.hide();
        tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsView, View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(UploadWrongTitleFromCourseListSucceedEvent.class, event -> {
            if(topMaskView.getVisibility() == View.VISIBLE){
                return;
            }
            if (isAlive()) {
                pendingRefresh = false;
                loadData(false);
            } else {
                pendingRefresh = true;
            }
        });
        registerEvent(UploadWrongTitleSucceedEvent.class, event -> {
            if(topMaskView.getVisibility() == View.VISIBLE){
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

    /**
     * Checks run in order. The textbook error and an empty or null total each show a toast and
     * return false. After that it returns false silently while any load is unfinished or a print
     * is running.
     */
    public boolean canPrint() {
        if (noVersionError) {
            XToast.show(getActivity(), "请先选择教材版本", null, 0);
            return false;
        }
        if (notGraspList == null || graspList == null || (notGraspList.getTotal() + graspList.getTotal()) <= 0) {
            XToast.show(getActivity(), "该教材没有错题可以打印哦", null, 0);
            return false;
        }
        return subjectVersionLoaded && notGraspLoaded && graspLoaded && !isPrinting;
    }

    /**
     * Cancels all three loads and clears the two list flags, but leaves subjectVersionLoaded
     * unchanged; refreshContent clears that flag itself before calling here.
     */
    final void onLoadError(int code) {
        KRetrofit.unsubscriber(versionCall);
        KRetrofit.unsubscriber(notGraspCall);
        KRetrofit.unsubscriber(graspCall);
        graspLoaded = false;
        notGraspLoaded = false;
        loadingTips.hide();
        refreshLoadingLayout.removeCallbacks(showLoadingRunnable);
        refreshLoadingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(refreshLoadingLayout, View.GONE);
        refreshLoadingTips.hide();
        // Only this specific code, with a version already selected, leads to the textbook prompt.
        // Any other code, including -1 from refreshContent, takes the branch below.
        if (code == 14040002 && selectedVersion != null) {
            // ask the user to pick a textbook version first
            tipsView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(successLayout, View.GONE);
            noVersionError = true;
            showSelectTextbookTips();
        } else {
            noVersionError = false;
            // Before any content has been shown, the error fills the screen with a retry button.
            // Once content is visible it stays, and only a toast appears, worded according to
            // isReplaceFailed.
            if (successLayout.getVisibility() != View.VISIBLE) {
                tipsView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(successLayout, View.GONE);
                tipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
                tipsView.getButtonTextView().setOnClickListener(new RetryListener(this));
            } else {
                tipsView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tipsView, View.GONE);
                XToast.show(getActivity(), isReplaceFailed ? R.string.load_failed_replace : R.string.local_net_error, null, 0);
            }
        }
    }

    /**
     * Checks the tab opposite the given position: 0 looks at index 1 and 1 looks at index 0. It
     * returns true only when that fragment exists and reports being scrolled to the top;
     * SparseArray.get yields null for an empty slot.
     */
    public boolean hasOtherTabData(int position) {
        return pagerAdapter != null && pagerAdapter.fragments != null && pagerAdapter.fragments.get(position == 0 ? 1 : 0) != null
                && pagerAdapter.fragments.get(position == 0 ? 1 : 0).isScrolledToTop();
    }

    /**
     * Two fixed tabs. fragments records the last instance created for each position, so this
     * fragment can drive scrolling, selection and print mode in them.
     */
    class ChapterPagerAdapter extends FragmentStatePagerAdapter {
        SparseArray<ChapterListItemFragment> fragments;

        ChapterPagerAdapter(FragmentManager fm) {
            super(fm);
            // The array is sized to the two tabs that getCount() returns.
            fragments = new SparseArray<>(getCount());
        }

        @Override
        public Fragment getItem(int position) {
            ChapterListItemFragment fragment = ChapterListItemFragment.newInstance(position, position == 0 ? notGraspList : graspList);
            fragment.setListener(new ChapterFragmentCallback(this));
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? ("未掌握(" + (notGraspList == null ? 0 : (notGraspList.getTotal() <= 9999 ? notGraspList.getTotal() : "9999+")) + "题)") : ("已掌握(" + (graspList == null ? 0 : (graspList.getTotal() <= 9999 ? graspList.getTotal() : "9999+")) + "题)");
        }
    }

    /**
     * Does nothing until both tab fragments exist. While a print is in flight it does not switch
     * modes: it cancels the print request, hides the overlay, clears isPrinting and returns, so
     * only a following call performs the switch.
     */
    public void setPrintMode(boolean isVisible) {
        if (pagerAdapter == null || pagerAdapter.fragments == null || pagerAdapter.fragments.get(0) == null || pagerAdapter.fragments.get(1) == null) {
            return;
        }
        if (isPrinting) {
            KRetrofit.unsubscriber(printCall);
            refreshLoadingLayout.removeCallbacks(showLoadingRunnable);
            refreshLoadingLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(refreshLoadingLayout, View.GONE);
            refreshLoadingTips.hide();
            isPrinting = false;
            return;
        }
        // The host's title mask follows the same visibility when the host is a
        // TimeOrChapterListActivity.
        if (getActivity() != null && getActivity() instanceof TimeOrChapterListActivity) {
            ((TimeOrChapterListActivity) getActivity()).setTitleMaskViewVisibility(isVisible);
        }
        // Entering resets both selections to empty lists, reusing existing ones, and gives the
        // commit button its disabled background. Leaving clears the selections and sets them to
        // null.
        if (isVisible) {
            topMaskView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topMaskView, View.VISIBLE);
            bottomPrintLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomPrintLayout, View.VISIBLE);
            commitPrintBtn.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44_disable);
            commitPrintTv.setText("导出题目");
            if (selectedGrasp == null) {
                selectedGrasp = new ArrayList<>();
            } else {
                selectedGrasp.clear();
            }
            if (selectedNotGrasp == null) {
                selectedNotGrasp = new ArrayList<>();
            } else {
                selectedNotGrasp.clear();
            }
        } else {
            topMaskView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topMaskView, View.GONE);
            bottomPrintLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomPrintLayout, View.GONE);
            if (selectedGrasp != null) {
                selectedGrasp.clear();
                selectedGrasp = null;
            }
            if (selectedNotGrasp != null) {
                selectedNotGrasp.clear();
                selectedNotGrasp = null;
            }
        }
        // Both tab fragments switch selection mode last, after the selection lists are already in
        // their new state.
        pagerAdapter.fragments.get(0).setSelectMode(isVisible);
        pagerAdapter.fragments.get(1).setSelectMode(isVisible);
    }

    /**
     * A null id or name is left out of the bundle, so onCreate keeps those fields null; the
     * knowledge flag is always stored.
     */
    public static ChapterListFragment newInstance(String subjectId, String subjectName, boolean isShowKnowledge){
        ChapterListFragment fragment = new ChapterListFragment();
        Bundle args = new Bundle();
        if(subjectId != null) {
            args.putString("subjectID",subjectId);
        }
        if(subjectName != null){
            args.putString("subjectName",subjectName);
        }
        args.putBoolean("isShowKnowledge", isShowKnowledge);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every view once, wires the shared click listener, converts the dp margins to pixels
     * for this activity and applies the subject's colors and icon to the summary card.
     */
    private void bindViews(View rootView) {
        tipsView = (CommonTipsView)rootView.findViewById(R.id.common_tips_view);
        loadingTips = (GifTipsView)rootView.findViewById(R.id.gifTipsView);
        refreshLoadingLayout = rootView.findViewById(R.id.refresh_loading_layout);
        refreshLoadingTips = (GifTipsView)rootView.findViewById(R.id.refresh_loading_gifTipsView);
        successLayout = (FrameLayout)rootView.findViewById(R.id.success_layout);
        contentPager = (ViewPager)rootView.findViewById(R.id.content_view_pager);
        topContentLayout = (FrameLayout)rootView.findViewById(R.id.top_content_layout);
        topContentBgLayout = rootView.findViewById(R.id.top_content_card_bg_layout);
        topContentCardLayout = rootView.findViewById(R.id.top_content_card_layout);
        subjectIcon = (ImageView)rootView.findViewById(R.id.course_subject_iv);
        courseNameTv = (TextView)rootView.findViewById(R.id.course_name_tv);
        graspNumTv = (TextView)rootView.findViewById(R.id.wrong_question_grasp_num_tv);
        graspStarFirst = (ImageView)rootView.findViewById(R.id.wrong_question_grasp_num_star_iv_first);
        graspStarSecond = (ImageView)rootView.findViewById(R.id.wrong_question_grasp_num_star_iv_second);
        graspStarThird = (ImageView)rootView.findViewById(R.id.wrong_question_grasp_num_star_iv_third);
        graspStarFourth = (ImageView)rootView.findViewById(R.id.wrong_question_grasp_num_star_iv_fourth);
        graspStarFifth = (ImageView)rootView.findViewById(R.id.wrong_question_grasp_num_star_iv_fifth);
        allNumTv = (TextView)rootView.findViewById(R.id.wrong_question_all_num_tv);
        replaceBtn = rootView.findViewById(R.id.top_content_replace_btn);
        topMaskView = rootView.findViewById(R.id.top_mask_view);
        praiseIndicator = (UnderlinePageIndicator)rootView.findViewById(R.id.praise_indicator);
        allNullLayout = rootView.findViewById(R.id.all_null_layout);
        bottomPrintLayout = rootView.findViewById(R.id.bottom_print_layout);
        cancelPrintBtn = rootView.findViewById(R.id.cancel_print_btn);
        commitPrintBtn = rootView.findViewById(R.id.commit_print_btn);
        commitPrintTv = (TextView)rootView.findViewById(R.id.commit_print_tv);
        replaceBtn.setOnClickListener(clickListener);
        cancelPrintBtn.setOnClickListener(clickListener);
        commitPrintBtn.setOnClickListener(clickListener);
        // A clickable view consumes the touches it receives, so while print mode shows the mask,
        // views under it do not get them.
        topMaskView.setClickable(true);
        singleLineBottomMargin = DisplayUtil.dip2px(getActivity(), 39.0f);
        multiLineBottomMargin = DisplayUtil.dip2px(getActivity(), 15.0f);
        topMargin = DisplayUtil.dip2px(getActivity(), 0.0f);
        collapsedTopMargin = DisplayUtil.dip2px(getActivity(), -177.0f);
        CurriculumColorUtil.setSubjectStyle(topContentBgLayout, subjectIcon, subjectId);
        // Runs on every layout of the course name, so the replace button's bottom margin follows
        // the line count: 39 dp for one line, 15 dp when the name wraps.
        courseNameTv.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) replaceBtn.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, courseNameTv.getLineCount() > 1 ? multiLineBottomMargin : singleLineBottomMargin);
            replaceBtn.setLayoutParams(layoutParams);
        });
        // Checks both views because refreshLoadingTips is set to null in onDestroyView.
        showLoadingRunnable = () -> {
            if (refreshLoadingLayout != null && refreshLoadingTips != null) {
                refreshLoadingLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(refreshLoadingLayout, View.VISIBLE);
                refreshLoadingTips.showLoading(R.drawable.tips_timu_gif, "");
            }
        };
    }

    @Override
    public String getStatisticTag() {
        return "ChapterListFragment";
    }

    /**
     * needLoading selects the full loading state; quiet reloads pass false and keep the current
     * screen. The list flags are always cleared, while the version flag is cleared only when the
     * versions must be fetched again.
     */
    public void loadData(boolean needLoading) {
        if (needLoading) {
            showLoadingState();
        }
        notGraspLoaded = false;
        graspLoaded = false;
        if (selectedVersion == null || !selectedVersion.hasSetVersion()) {
            subjectVersionLoaded = false;
            loadSubjectVersions();
        } else {
            loadNotGraspList();
            loadGraspList();
        }
    }

    /**
     * Returns the name URL-encoded as UTF-8, where a space becomes +. If encoding throws,
     * including for a null name, the input comes back unchanged.
     */
    private String encodeSubjectName(String subjectName) {
        String returnReportId = subjectName;
        try {
            returnReportId = URLEncoder.encode(subjectName, "utf-8");
        } catch (Exception e) {
        }
        return returnReportId;
    }
}
