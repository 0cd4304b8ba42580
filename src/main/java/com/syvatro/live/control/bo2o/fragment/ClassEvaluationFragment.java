/*
 * Runs a lesson evaluation form: it fetches the questions, shows them one per page, and submits
 * the collected answers for the lesson. On a successful load it builds one empty answer entry per
 * question in the same order and hands the questions to a pager whose pages are
 * ClassEvaluationContentFragment instances; those pages edit the shared request params in place
 * through ClassEvaluationInterface. currentPosition, the page counter and the arrow icons are kept
 * in step by showPage, called on swipes, arrow taps and automatic page turns. updateBtnState
 * enables or disables the submit button, and a tap on it sends the current params.
 */
package com.syvatro.live.control.bo2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.viewpager.fixedspeed.FixedSpeedViewPager;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.params.ClassEvaluationEntity;
import com.syvatro.live.params.ClassEvaluationRequestParams;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;
import java.util.List;

public class ClassEvaluationFragment extends BaseFragment implements ClassEvaluationInterface {
    private FixedSpeedViewPager viewPager;
    private ClassEvaluationPagerAdapter pagerAdapter;
    private ImageView pageUpButton, pageDownButton;
    private TextView numText, countText, submitButton;

    private String lessonId;
    /**
     * Shared with every question page, which adds and removes option ids in its answer lists;
     * answerParams stays unset until questions load.
     */
    private ClassEvaluationRequestParams requestParams = new ClassEvaluationRequestParams();

    /**
     * Null until the first successful load; the down arrow checks this before reading its size.
     */
    private List<ClassEvaluationEntity> evaluations;
    /**
     * Zero-based index of the page shown, written only by showPage.
     */
    private int currentPosition = 0;


    public static ClassEvaluationFragment newInstance(String lessonId) {
        ClassEvaluationFragment fragment = new ClassEvaluationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lesson_id", lessonId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getStatisticTag() {
        return "ClassEvaluationFragment";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.i("ClassEvaluationFragment", "onCreate");
        Bundle bundle = getArguments();
        lessonId = bundle.getString("lesson_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        KLog.i("ClassEvaluationFragment", "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_class_evaluation, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        KLog.i("ClassEvaluationFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        findViews(getView());
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i("ClassEvaluationFragment", "onDestroy");
    }

    private void findViews(View rootView) {
        viewPager = rootView.findViewById(R.id.viewpager);
        pageUpButton = rootView.findViewById(R.id.page_up);
        pageDownButton = rootView.findViewById(R.id.page_down);
        numText = rootView.findViewById(R.id.num);
        countText = rootView.findViewById(R.id.count);
        submitButton = rootView.findViewById(R.id.submit);


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                commitEvaluation(getClassEvaluationRequestParams());
            }
        });

        // Keeps the counter and icons right when the user swipes between pages.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        pageUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Stops at the first page; no evaluations check is needed because only
                // currentPosition is read.
                if (currentPosition > 0) {
                    int pos = currentPosition - 1;
                    showPage(pos);
                    viewPager.setCurrentItem(pos);
                }

            }
        });
        pageDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (evaluations == null) return;
                // With 3 questions the last index is 2, so taps while on index 2 do nothing.
                if (currentPosition < evaluations.size() - 1) {
                    int pos = currentPosition + 1;
                    showPage(pos);
                    viewPager.setCurrentItem(pos);
                }
            }
        });
    }

    private void loadData() {
        addRetrofitSubscriber(
                KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().
                        getO2oCurriculumApi().getFeedbackQuestion(), new BaseSubscriber<List<ClassEvaluationEntity>>() {
                    @Override
                    public void onSuccess(List<ClassEvaluationEntity> entities) {
                        // Each load rebuilds the answers from scratch, dropping earlier choices;
                        // entry i matches question i, which pages find by their index.
                        requestParams.lessonId = lessonId;
                        requestParams.answerParams = new ArrayList<>();
                        for (ClassEvaluationEntity entity : entities) {
                            ClassEvaluationRequestParams.AnswerParams answerParams = new ClassEvaluationRequestParams.AnswerParams();
                            answerParams.questionId = entity.getQuestionId();
                            answerParams.optionIds = new ArrayList<>();
                            requestParams.answerParams.add(answerParams);
                        }
                        evaluations = entities;
						// Sets the total to "/" plus the size and resets to the first page; an
						// empty list shows "/0" and page 1.
						showPageCount(evaluations);
                        // The adapter is made once and reused on later loads; setItems must come
                        // before setAdapter because getCount reads the list.
                        if (pagerAdapter == null) {
                            pagerAdapter = new ClassEvaluationPagerAdapter(getChildFragmentManager());
                            pagerAdapter.setItems(evaluations);
                        } else {
                            pagerAdapter.setItems(evaluations);
                        }
                        viewPager.setAdapter(pagerAdapter);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, boolean netConnectFailure) {
                        showFailure(netConnectFailure);
                    }
                })
        );

    }

    /**
     * Shows the local network error toast only when the flag is false and the fragment still has a
     * context.
     */
    private void showFailure(boolean toastShown) {
        if (!toastShown && getContext() != null) {
            XToast.show(getContext(), R.string.local_net_error, null, 0);
        }
    }

    private void showPageCount(List<ClassEvaluationEntity> entities) {
        countText.setText("/" + entities.size());
        showPage(0);
    }
    /**
     * Stores the index, uses the _dis image for the up arrow on the first page and for the down
     * arrow on the last, and shows the one-based number; with 5 questions, position 4 gives a
     * normal up arrow, a _dis down arrow and "5". It reads evaluations, so it needs a loaded list.
     */
    private void showPage(int position){
        currentPosition = position;
        if (position == 0) {
            pageUpButton.setImageResource(R.drawable.icon_pageup_dis);
        } else {
            pageUpButton.setImageResource(R.drawable.icon_page_up);
        }
        if (position == evaluations.size()-1) {
            pageDownButton.setImageResource(R.drawable.icon_pagedown_dis);
        } else {
            pageDownButton.setImageResource(R.drawable.icon_page_down);
        }
        numText.setText(""+(position+1));
    }

    /**
     * On success it posts KeciCommentSubmitEvent; on failure it shows a toast. Whether submitting is
     * allowed depends only on the button state set by updateBtnState.
     */
    private void commitEvaluation(ClassEvaluationRequestParams params){
        // Sends the shared params object itself, with whatever answers the pages have stored up to
        // the tap.
        addRetrofitSubscriber(
                KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().
                        getO2oCurriculumApi().commitClassEvaluation(params), new BaseSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity entities) {
                        RxBus.getInstance().post(new RxEvents.KeciCommentSubmitEvent());
                    }

                    @Override
                    public void onFailed(int errorCode, String msg, boolean netConnectFailure) {
                        showFailure(netConnectFailure);
                    }
                })
        );
    }

    /**
     * Moves one page forward unless on the last; single-choice pages call it after a pick, and
     * pages exist only after a load, so evaluations is set.
     */
    @Override
    public void autoTurnPage() {
        if(currentPosition < evaluations.size()-1){
            int pos = currentPosition + 1;
            showPage(pos);
            viewPager.setCurrentItem(pos);
        }
    }

    /**
     * Sets the submit button's enabled state directly; updateBtnState is its caller here.
     */
    public void canCommit(boolean canCommit){
        submitButton.setEnabled(canCommit);
    }
    /**
     * Supplies one ClassEvaluationContentFragment per question, passing its index so the page
     * numbers its title and finds its answer entry.
     */
    private static class ClassEvaluationPagerAdapter extends FragmentStatePagerAdapter {

        private List<ClassEvaluationEntity> entities;

        public ClassEvaluationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setItems(List<ClassEvaluationEntity> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Fragment getItem(int position) {
            return ClassEvaluationContentFragment.newInstance(entities.get(position),position);
        }

        /**
         * 如果使用FragmentStatePagerAdapter则需要该方法
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing page as gone when the adapter
            // changes, so pages are rebuilt from the new list after a reload.
            return POSITION_NONE;
        }
    }

    @Override
    public ClassEvaluationRequestParams getClassEvaluationRequestParams() {
        return requestParams;
    }

    @Override
    public void updateBtnState() {
        // Starts true and turns false at the first question with no option chosen, so answers [A],
        // [], [B] give false; an empty answer list leaves it true.
        boolean canComment = true;
        for(ClassEvaluationRequestParams.AnswerParams answerParams:getClassEvaluationRequestParams().answerParams){
            if(answerParams.optionIds.size() == 0){
                canComment = false;
                break;
            }
        }
        canCommit(canComment);
    }
}
