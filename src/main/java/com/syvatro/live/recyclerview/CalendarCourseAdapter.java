/*
 * Binds calendar course rows into a recycler list built on CommonRecyclerAdapter, topped by a
 * header row. The header shows the course count, an empty state, or a load-failure state with a
 * refresh link. The owner chooses the state through setType and supplies the refresh callback, and
 * setHeader reads both when it binds the header. Each course row shows subject, time range, title,
 * lecturer and curriculum, and optionally a lesson-type tag and a button that logs an event and
 * opens the live room.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.RoundTextView;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.params.CalendarCourseListEntity;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.XiaoTrackingUtil;

public class CalendarCourseAdapter extends CommonRecyclerAdapter<CalendarCourseListEntity> {

    /**
     * These are the header state values for setType. setHeader checks the literals 0 and 2, and
     * any other value, ERROR included, falls into the failure branch.
     */
    public static final int NORMAL = 0;
    public static final int ERROR = 1;
    public static final int EMPTY = 2;

    private int headerState;

    public CalendarCourseAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getHeaderView(ViewGroup parent) {
        return mInflater.inflate(R.layout.calendar_empty_error_page, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always reports type 4369 instead of the base adapter's choice; every other
        // position defers to super.
        if (position == 0) {
            return 4369;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void setHeader(HeaderHolder holder) {
        super.setHeader(holder);
        final TextView refresh = holder.itemView.findViewById(R.id.refresh);
        ImageView icon = holder.itemView.findViewById(R.id.icon);
        View container = holder.itemView.findViewById(R.id.container);
        TextView count = holder.itemView.findViewById(R.id.count);
        TextView content = holder.itemView.findViewById(R.id.content);
        if (headerState == 0) {
            // The count shows getRealDataCount() minus one, so a count of 6 displays "(5)".
            count.setText("(" + (getRealDataCount() - 1) + ")");
            container.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
        } else if (headerState == 2) {
            // The empty state shows the no-course image and message, hides refresh, and forces the
            // count to (0) whatever the data size.
            container.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.bg_no_course);
            content.setText("咦~空的！");
            count.setText("(0)");
        } else {
            // The failure state also shows refresh and attaches a new listener on each bind.
            // Tapping it calls onRefreshClick, so setOnRefreshClick has to be called before then.
            container.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            count.setText("(0)");
            content.setText("加载失败，点击 ");
            icon.setImageResource(R.drawable.bg_no_net);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    onRefreshClick.OnClick();
                }
            });
        }
    }

    public interface OnRefreshClick{
        void OnClick();
    }

    private OnRefreshClick onRefreshClick;

    public void setOnRefreshClick(OnRefreshClick onRefreshClick) {
        this.onRefreshClick = onRefreshClick;
    }

    /**
     * Only stores the state and redraws nothing; the header reflects it the next time setHeader
     * runs.
     */
    public void setType(int type){
        headerState = type;
    }


    @Override
    public void binItemData(BaseHolder<CalendarCourseListEntity> holder, int position, final CalendarCourseListEntity entity) {
        ImageView subjectFlag = holder.getView(R.id.flag);
        TextView time = holder.getView(R.id.time);
        RoundTextView subjectName = holder.getView(R.id.subject);
        RoundTextView lessonType = holder.getView(R.id.subject_type);
        final TextView title = holder.getView(R.id.title);
        TextView lecturerCurriculum = holder.getView(R.id.info);
        View line = holder.getView(R.id.line);
        TextView enterLiveRoom = holder.getView(R.id.enter_live_room);

        subjectFlag.setImageResource(Subject.getSubjectFlag(entity.getSubjectName()));
        // Start and end are both multiplied by 1000L in long arithmetic before formatting, so
        // 1,600 becomes 1,600,000 and large values cannot overflow int.
        time.setText(TimeUtil.getCalendarTime(entity.getLessonStartAt() * 1000L, entity.getLessonEndAt() * 1000L));
        Subject.setMyCurriculumTypeTextColor(subjectName, entity.getSubjectName(), false);

        if (!TextUtils.isEmpty(entity.getLessonName())) {
            title.setText(entity.getLessonName());
        } else {
            title.setText("暂无课次名称");
        }

        lecturerCurriculum.setText(entity.getLecturerName() + " | " + entity.getCurriculumName());

        // Only lesson types 1, 3 and 4 get a visible tag; any other type hides it so a recycled
        // row doesn't keep an earlier tag.
        if (entity.getLessonType() == 1 ||
                entity.getLessonType() == 3 ||
                entity.getLessonType() == 4) {
            lessonType.setText(Subject.getLessonTypeName(entity.getLessonType()));
            lessonType.setVisibility(View.VISIBLE);
        } else {
            lessonType.setVisibility(View.GONE);
        }

        // The divider is hidden only when position equals getRealDataCount() - 1, for example
        // position 5 when the count is 6.
        if (position == getRealDataCount() - 1) {//最后一个
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // Startable lessons get the enter button. Other rows hide it and clear its listener, so a
        // recycled view can't launch an earlier row's lesson.
        if (entity.getIsEnableStart()) {
            enterLiveRoom.setVisibility(View.VISIBLE);
            enterLiveRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tracking event is logged before the activity starts. The room id and the
                    // lesson id (passed twice) are turned into Strings by concatenation.
                    XiaoTrackingUtil.addEvent("enter_living_room", "course_calendar_page");
                    BO2ONewActivity.start(title.getContext(), entity.getLessonRoomId() + "", entity.getLessonId() + "", "" + entity.getLessonId());
                }
            });
        } else {
            enterLiveRoom.setVisibility(View.GONE);
            enterLiveRoom.setOnClickListener(null);
        }

    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_calendar_course;
    }

}
