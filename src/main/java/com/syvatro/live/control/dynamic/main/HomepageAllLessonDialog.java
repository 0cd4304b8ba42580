/*
 * Builds a dialog anchored to the top of the window that shows one lesson list in two vertical
 * RecyclerViews, one per adapter, plus the next-live-time text and a close control. onCreate sizes
 * the window and calls initViews. dismiss drops the adapters and list views, so a later show
 * rebuilds them through initViews before it posts a scroll runnable on the content list. The item
 * listener, the close listener and the runnable each receive the dialog itself.
 */
package com.syvatro.live.control.dynamic.main;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.domain.dynamic.homepage.NextLessonData;
import com.syvatro.live.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Dialog pinned to the top of the screen that lists every lesson. The constructor sets
 * activityRef, lessons and nextLiveTime, which onCreate and initViews read; they call
 * activityRef.get() directly.
 */
public class HomepageAllLessonDialog extends Dialog {

    private View tipsView;
    private RecyclerView lineRecyclerView;
    private RecyclerView contentRecyclerView;
    private TextView nextLiveTimeText;
    private View closeLayout;

    private List<NextLessonData.Lesson> lessons;//所有的课程总览
    private String nextLiveTime;//下次直播提示文案

    private LineAdapter lineAdapter;
    private ContentAdapter contentAdapter;

    /**
     * Held weakly so the dialog keeps no strong link to the activity. Every use calls get() again
     * instead of caching the result.
     */
    private WeakReference<Activity> activityRef;

    protected HomepageAllLessonDialog(Activity activity, List<NextLessonData.Lesson> lessons, String nextLiveTime) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        this.lessons = lessons;
        this.nextLiveTime = nextLiveTime;
    }

    @Override
    public void dismiss() {
        // The list views are cleared after the real dismiss. show() checks contentRecyclerView for
        // null to decide whether the views must be rebuilt.
        super.dismiss();
        lineAdapter = null;
        contentAdapter = null;
        lineRecyclerView = null;
        contentRecyclerView = null;

        //释放引用, 避免内存泄露
        if(delayHandler != null){
            // Pending SHOW_TIPS messages are removed before the handler is dropped, so none of
            // them runs after the dialog has closed.
            delayHandler.removeMessages(DelayHandler.SHOW_TIPS);
            delayHandler = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_homepage_all_lesson);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog takes 84% of the screen height. Multiplying before dividing keeps the integer
        // result exact, so 2000 px gives 2000 * 84 / 100 = 1680.
        params.height = activityRef.get().getResources().getDisplayMetrics().heightPixels * 84 / 100;
        // Because the gravity is TOP, y is an offset down from the top edge, here 33 dp converted
        // to pixels.
        params.y = DensityUtil.dp2px(activityRef.get(), 33);
        window.setAttributes(params);
        initViews();
    }


    @Override
    public void show() {
        super.show();
        // On the first show, onCreate has already set the views. After a dismiss they are null, so
        // the views, adapters and listeners are built again over the same lessons list.
        if (contentRecyclerView == null) {
            initViews();
        }
        VdsAgent.showDialog(this);
        tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsView, View.VISIBLE);
        // Visibility and alpha are both reset, so the tips view starts fully opaque on every show,
        // whatever alpha it was left with earlier.
        tipsView.setAlpha(1);
        // Posted so it runs on a later message-loop turn, after the list has had a chance to lay
        // out the items from the adapter just set.
        contentRecyclerView.post(new ScrollToCurrentRunnable(this));
    }

    DelayHandler delayHandler;

    static class DelayHandler extends Handler {
        static final int SHOW_TIPS = 175;
    }

    private void initViews() {
        tipsView = findViewById(R.id.tips_view);
        lineRecyclerView = findViewById(R.id.line_recycler_view);
        contentRecyclerView = findViewById(R.id.content_recycler_view);
        nextLiveTimeText = findViewById(R.id.next_live_time_text);
        closeLayout = findViewById(R.id.close_layout);

        lineRecyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        // Both adapters are given the same lessons list, so the line column and the content column
        // show the same items in the same order.
        lineAdapter = new LineAdapter(activityRef.get(), lessons);
        lineRecyclerView.setAdapter(lineAdapter);

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        contentAdapter = new ContentAdapter(activityRef.get(), lessons);
        contentAdapter.setOnLessonItemListener(new LessonItemListener(this));
        contentRecyclerView.setAdapter(contentAdapter);

        nextLiveTimeText.setText(nextLiveTime);
        closeLayout.setOnClickListener(new CloseClickListener(this));

    }

    LessonListener lessonListener;

    public interface LessonListener {
        void onLessonSelected(NextLessonData.Lesson lesson);

        void onLessonReminded(NextLessonData.Lesson lesson);
    }

}
