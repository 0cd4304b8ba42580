/*
 * Shows the answer sheet, one cell per TimuItem, for a given page type. The items come from a
 * TikuParentFragment parent, and the grid is filled in onActivityCreated. Option-click events on
 * the RxBus that carry the same page type select a cell and recount unanswered items. On page type
 * 6 a message shows how many items are still unanswered; submit clicks go to SubmitClickListener.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.control.event.RxEvents.LiveTimuOptionClickEvent;
import com.syvatro.live.control.event.RxEvents.LiveTimuSubmitEvent;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.live.timu.common.AnswerItemCallback;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;

import java.util.ArrayList;

public class LiveTimuTikuAnswerSheetFragment extends BaseFragment {

    AnswerSheetAdapter answerAdapter;
    TextView submitTextView;
    int pageType;
    /**
     * Both listeners are created with this fragment when the fragment is constructed, so they
     * exist before any view is bound.
     */
    private OnSingleClickListener submitClickListener = new SubmitClickListener(this);
    private RecyclerView recyclerView;
    private TextView tipsText;
    private AnswerItemCallback answerItemListener = new AnswerItemListener(this);

    public LiveTimuTikuAnswerSheetFragment() {
    }

    /**
     * Selecting a cell also recounts unanswered items, because a click may have changed the
     * answers.
     */
    private void selectPosition(int position) {
        answerAdapter.setSelectedPosition(position);
        updateTipsText();
    }

    private void bindSubmitClick() {
        submitTextView.setOnClickListener(submitClickListener);
    }

    private void updateTipsText() {
        // Before loadAnswerList has given the adapter its data, there is nothing to count.
        if (answerAdapter.getData() == null) {
            return;
        }
        int unFinishedCount = 0;
        for (TimuItem item : answerAdapter.getData()) {
            if (item.isAnswerEmpty()) {
                ++unFinishedCount;
            }
        }
        // The adapter is refreshed for every page type; only the tip text below depends on the
        // page type.
        answerAdapter.refresh();
        // Only page type 6 shows the count; for example, 2 empty answers gives "还有 2题 没有做完哦！", and
        // 0 gives the all-done message.
        if (pageType == 6) {
            if (unFinishedCount <= 0) {
                tipsText.setText("好棒！全部答完啦!");
            } else {
                tipsText.setText("还有 " + unFinishedCount + "题 没有做完哦！");
            }
        }
    }

    @Override
    public String getStatisticTag() {
        return "LiveTimuTikuAnswerSheetFragment";
    }

    private void setupRecycler() {
        GridLayoutManager layoutManager;
        // With 1280 spans per row, AnswerSpanSizeLookup sets each cell's width as its span size
        // divided by 1280.
        layoutManager = new GridLayoutManager(getContext(), 1280);
        layoutManager.setSpanSizeLookup(new AnswerSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // A change duration of zero makes refreshed cells update without a cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);

        answerAdapter = new AnswerSheetAdapter(getContext(), 10);
        answerAdapter.setAnswerItemCallback(answerItemListener);
        recyclerView.setAdapter(answerAdapter);
    }

    private void loadAnswerList() {
        Fragment parentFragment = getParentFragment();
        // The sheet uses the parent's own list, so it only loads when the parent is a
        // TikuParentFragment.
        if (parentFragment != null && parentFragment instanceof TikuParentFragment) {
            ArrayList<TimuItem> data = ((TikuParentFragment) parentFragment).getTimuItems();
            answerAdapter.setData(data);
            answerAdapter.notifyDataChanged();
            updateTipsText();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(LiveTimuOptionClickEvent.class, event -> {
            // Events are ignored while the fragment is not alive, and also when they belong to a
            // different page type.
            if (!isAlive()) {
                return;
            }
            if (event.getPageType() != pageType) {
                return;
            }
            // The event's page position is used directly as the adapter's selected position.
            int index = event.getPagePosition();
            selectPosition(index);
        });

        registerEvent(LiveTimuSubmitEvent.class, event -> {
            if (!isAlive()) {
                return;
            }
            if (event.getPageType() != pageType) {
                return;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View decoreView = getView();
        recyclerView = decoreView.findViewById(R.id.recyclerView);
        tipsText = decoreView.findViewById(R.id.tips_text);
        submitTextView = decoreView.findViewById(R.id.submit_textview);
        // The order matters: views are found first, then setupRecycler creates the adapter that
        // loadAnswerList and updateTipsText rely on.
        bindSubmitClick();
        setupRecycler();
        loadAnswerList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        pageType = args.getInt("pageType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.live_timu_fragment_answer_sheet, container, false);
    }

    /**
     * Only the page type is passed in; the items come from the parent fragment at load time.
     */
    public static LiveTimuTikuAnswerSheetFragment newInstance(int pageType) {
        LiveTimuTikuAnswerSheetFragment fragment = new LiveTimuTikuAnswerSheetFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", pageType);
        fragment.setArguments(args);
        return fragment;
    }


}
