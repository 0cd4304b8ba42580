/*
 * Shows an answer-sheet overlay: a grid of question items, a tips line counting unanswered items,
 * and a submit button whose background reflects that count. Back and submit clicks go through one
 * TimuAnswerSheetClickListener. The adapter gets the AnswerSheetListener for item clicks. After
 * every data load or answer refresh, updateTipsAndSubmit recounts the items and redraws them.
 */
package com.syvatro.live.control.timu.tiku.pager.doing;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.live.timu.common.tiku.doing.TimuItem;

import java.util.ArrayList;

public class TimuTikuAnswerSheetView extends FrameLayout {

    //views
    ImageView backImage;
    TextView submitTextView;
    private RecyclerView recyclerView;
    private TextView tipsTextView;
    //special
    private OnSingleClickListener clickListener = new TimuAnswerSheetClickListener(this);
    AnswerSheetAdapter adapter;
    private int pageType;
    AnswerSheetListener listener;

    public TimuTikuAnswerSheetView(Context context) {
        super(context);
        initViews(context);
    }

    public TimuTikuAnswerSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimuTikuAnswerSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public TimuTikuAnswerSheetView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setData(ArrayList<TimuItem> list) {
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        updateTipsAndSubmit();
    }

    /**
     * Only the one row is refreshed, but the tips and submit state are recomputed over all items.
     */
    public void refreshAnswer(int position, int status) {
        adapter.refreshItem(position);
        updateTipsAndSubmit();
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSheetFlags(boolean byHand, boolean selectionMove, boolean timeSubmit, boolean openNext) {
    }

    public void setTimuAnswerSheetListener(AnswerSheetListener listener) {
        this.listener = listener;
        // The adapter is created in initViews from every constructor, so it exists here.
        adapter.setAnswerSheetListener(listener);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_timu_answer_sheet, this, true);
        backImage = findViewById(R.id.title_back_image);
        recyclerView = findViewById(R.id.recyclerView);
        tipsTextView = findViewById(R.id.tips_text);
        submitTextView = findViewById(R.id.submit_textview);
        bindClickListeners();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // The span count is 1440 / 2 = 720. AnswerSheetSpanSizeLookup decides how many of those
        // spans each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1440 / 2);
        layoutManager.setSpanSizeLookup(new AnswerSheetSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // A zero change duration stops refreshItem and refreshItems from cross-fading rows on each
        // update.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        adapter = new AnswerSheetAdapter(getContext(), 5);
        FrameLayout.LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        // The margin is written into the existing params object, so it takes effect at the next
        // layout without calling setLayoutParams.
        layoutParams.topMargin = adapter.getTopMargin();
        recyclerView.setAdapter(adapter);
    }

    private void bindClickListeners() {
        backImage.setOnClickListener(clickListener);
        submitTextView.setOnClickListener(clickListener);
    }

    /**
     * Each empty item is counted, and each answered item not yet marked is marked done. With 5
     * items and 2 empty, the text reads "还有 2题没有做完哦～" and the disabled background is used. An
     * empty list counts 0 and shows the all-done text.
     */
    private void updateTipsAndSubmit() {
        if (adapter.getData() == null) {
            return;
        }
        int unDoneCount = 0;
        for (TimuItem item : adapter.getData()) {
            if (item.isAnswerEmpty()) {
                unDoneCount++;
            } else if (!item.isMarkedDone()) {
                item.markDone();
            }
        }
        adapter.refreshItems();
        if (unDoneCount > 0) {
            tipsTextView.setText("还有 " + unDoneCount + "题没有做完哦～");
            submitTextView.setBackgroundResource(R.drawable.vertical_work_btn_dis);
        } else {
            tipsTextView.setText("好棒！全部答完啦!");
            submitTextView.setBackgroundResource(R.drawable.vertical_work_btn_selector);
        }
    }

    /**
     * The view's owner implements this. It receives back and submit taps and item taps with the
     * item position.
     */
    public interface AnswerSheetListener {
        void onBackClick();

        void onSubmitClick();

        void onItemClick(int position, int selectCilck);
    }

}
