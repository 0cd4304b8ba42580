/*
 * Binds a course's lesson list into a RecyclerView. The header is built from the CourseListParams
 * given to the constructor. The footer switches between an error tip, an empty tip and plain
 * footer text, depending on the mode stored by setType, which is read only when the footer binds.
 * In error mode, tapping the tip's button posts a RefreshEvent on RxBus. Each lesson row is filled
 * in binItemData from one CourseDetailListParams: the year and time labels drive the timeline line
 * and dot, and the lesson status and countdown drive the status text and its colour.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.textview.CustomImageFixO2oSpan;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.curriculum.mine.CourseDetailListParams;
import com.syvatro.live.domain.curriculum.mine.CourseListParams;
import com.syvatro.live.domain.user.Subject;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;

public class CourseDetailAdapter extends CommonRecyclerAdapter<CourseDetailListParams> {

    /**
     * Footer modes accepted by setType; TYPE_NORMAL, and any value other than TYPE_EMPTY or
     * TYPE_ERROR, take the plain-text footer branch.
     */
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_NORMAL = 1;
    /**
     * Starts at 0, so until setType is called the footer shows the plain footer text.
     */
    private int footerType;
    private GlideLoader imageLoader;
    /**
     * Course summary fixed at construction; setHeader reads its subject, course type, name and
     * lecturer list each time the header binds.
     */
    private CourseListParams courseListParams;


    public CourseDetailAdapter(Context context,CourseListParams courseDetailListParams) {
        super(context);
        imageLoader = GlideLoader.get(context);
        this.courseListParams=courseDetailListParams;

    }

    @Override
    protected View getFooterView(ViewGroup parent) {
        return mInflater.inflate(R.layout.course_detail_empty_error_footer, parent, false);
    }
    @Override
    protected View getHeaderView(ViewGroup parent) {
        return mInflater.inflate(R.layout.course_detail_header, parent, false);
    }
    /**
     * Position 0 and the last data position get the fixed codes 4369 and 4370, and all other
     * positions use the base type. The last-position test runs first, so with a data count of 1,
     * position 0 gets 4370.
     */
    @Override
    public int getItemViewType(int position) {
        if (position==getRealDataCount()-1){
            return 4370;
        }else if (position==0){
            return 4369;
        }else {
            return super.getItemViewType(position);
        }

    }
    @Override
    protected void setFooter(CommonRecyclerAdapter.FooterHolder holder) {
        // Each branch below sets both the tips view and the footer text view, because a recycled
        // footer holder may still show whatever the previous mode left visible.
        super.setFooter(holder);
        if (this.footerType==TYPE_ERROR){//请求失败图片
            CommonTipsView tipsView=(CommonTipsView)holder.itemView.findViewById(R.id.common_tips_view);
            TextView textView=(TextView)holder.itemView.findViewById(R.id.footer);
            textView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setData( R.drawable.bg_no_net, mContext.getString(R.string.net_error),
                    mContext.getString(R.string.tips_onClick_refresh));
             // The adapter does not reload anything itself; a tap only posts a RefreshEvent, so
             // some subscriber must react to it.
             tipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
                 @Override
                 public void onSingleClick(View v) {
                     RxBus.getInstance().post(new RxEvents.RefreshEvent());
                 }
             });

        }else {
            if (this.footerType==TYPE_EMPTY){//空图片
                CommonTipsView tipsView=(CommonTipsView)holder.itemView.findViewById(R.id.common_tips_view);
                TextView textView=(TextView)holder.itemView.findViewById(R.id.footer);
                textView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                // Empty mode shows the grey no-course image and message, and passes null for the
                // button text.
                tipsView.setData( R.drawable.bg_no_course_grey, "暂时没有排课哦，若有疑问请联系您的学管老师～", null);



            }else {
                //footerTextView
                FrameLayout commonTipsView=(CommonTipsView)holder.itemView.findViewById(R.id.common_tips_view);
                TextView footerTextView=(TextView)holder.itemView.findViewById(R.id.footer);
                // Plain mode hides the tips view and shows the footer text instead.
                commonTipsView.setVisibility(View.GONE);
                footerTextView.setVisibility(View.VISIBLE);

            }

        }
    }
    @Override
    protected void setHeader(CommonRecyclerAdapter.HeaderHolder holder) {
        super.setHeader(holder);
        TextView titile=(TextView)holder.itemView.findViewById(R.id.title);
        TextView lecture=(TextView)holder.itemView.findViewById(R.id.lecture);
        ImageView imageView=(ImageView)holder.itemView.findViewById(R.id.subject_bg);
        // The background image is chosen from the course's Chinese subject name through
        // Subject.getSubjectBg.
        imageView.setImageResource(Subject.getSubjectBg(courseListParams.getSubjectZh()));

        // Only course type 200 gets a label image in front of the title; every other type shows
        // the bare course name.
        if (courseListParams.getCourseType()==200){
            CustomImageFixO2oSpan gifFixO2oSpan = new CustomImageFixO2oSpan(
                    mContext.getResources(),R.drawable.label_course_center, titile.getLineHeight());
            // Two leading spaces: the span over index 0 to 1 replaces only the first one with the
            // label drawable, sized to the title's line height. The second space separates the
            // label from the name.
            SpannableString courseSpannableString = new SpannableString
                    ("  "+courseListParams.getCourseName());
            courseSpannableString.setSpan(gifFixO2oSpan,0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titile.setText(courseSpannableString);
        }else {

            titile.setText(courseListParams.getCourseName());
        }
        // Joins lecturer names with ", " and no trailing separator, e.g. [A, B, C] gives "A, B,
        // C"; an empty list leaves the label followed by nothing.
        String tips="";
        for (int i=0;i<courseListParams.getLecturerName().size();i++){
            if (i==courseListParams.getLecturerName().size()-1){
                tips=tips+ courseListParams.getLecturerName().get(i);
            }else {
                tips=tips+ courseListParams.getLecturerName().get(i)+", ";
            }
        }
        lecture.setText("任课老师："+tips);

    }

    /**
     * Only stores the mode; setFooter reads it at bind time, so the footer changes only after it
     * is rebound.
     */
    public void setType(int type) {
        this.footerType = type;
    }

    @Override
    public void binItemData(BaseHolder<CourseDetailListParams> holder, int position, CourseDetailListParams data) {
        View line = holder.getView(R.id.top_line);
        TextView time = holder.getView(R.id.time);
        TextView title = holder.getView(R.id.title);
        TextView hour = holder.getView(R.id.hour);
        TextView courseCount = holder.getView(R.id.count);
        TextView content = holder.getView(R.id.content);
        TextView status = holder.getView(R.id.status);
        TextView year = holder.getView(R.id.year);
        ImageView quesIcon = holder.getView(R.id.gif_left);
        ImageView ti_icon = holder.getView(R.id.live_flag);
        View blue_circle=  holder.getView(R.id.blue_circle);

        View zhanWeiLine= holder.getView(R.id.zhanwei_line);



        // The top connector line shows only on a row that has a time but no year, e.g. year empty
        // and time "10:00" gives visible, while any non-empty year hides it.
        if (TextUtils.isEmpty(data.year)&&!TextUtils.isEmpty(data.time)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.year)){
            year.setVisibility(View.VISIBLE);
            year.setText(data.year);
        }else {
            year.setVisibility(View.GONE);

        }

        // Without a time, the dot is made INVISIBLE, which keeps its layout space, and the
        // placeholder line is shown in its place.
        if (!TextUtils.isEmpty(data.time)){
            time.setVisibility(View.VISIBLE);
            time.setText(data.time);
            blue_circle.setVisibility(View.VISIBLE);
            zhanWeiLine.setVisibility(View.GONE);
        }else {
            time.setVisibility(View.GONE);
            blue_circle.setVisibility(View.INVISIBLE);
            zhanWeiLine.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getLessonName())) {
            title.setText("暂无课次名称");
        } else {
            title.setText(data.getLessonName());
        }
        // Start and end are scaled by 1000L, in long arithmetic, before TimeUtil formats the
        // range.
        hour.setText(TimeUtil.getStartAndEndFormatDate(data.getLessonStartAt() * 1000L
                , data.getLessonEndAt() * 1000L));
        // After-class status 1 shows the content and count views; any other value hides both.
        if (data.getAfterClassStatus()==1){
            content.setVisibility(View.VISIBLE);
            courseCount.setVisibility(View.VISIBLE);
        }else {
            content.setVisibility(View.GONE);
            courseCount.setVisibility(View.GONE);

        }

        if (data.isBeforeCourse()) {
            ti_icon.setVisibility(View.VISIBLE);
        } else {
            ti_icon.setVisibility(View.GONE);
        }

        // Status 2 shows the animated loading image beside blue "live now" text, and status 3
        // hides the icon and shows grey "class done". Every other status falls to the default
        // branch.
        switch (data.getLessonStatus()) {
            case 2:
                quesIcon.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                imageLoader.displayImage(R.drawable.loading,quesIcon,GlideLoader.DEFAULT_OPTIONS_GIF);
                status.setTextColor(status.getResources().getColor(R.color.theme_blue));
                status.setText("正在直播");
                break;
            case 3:
                quesIcon.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                status.setText("已上课");
                status.setTextColor(status.getResources().getColor(R.color.font_color_666666));
                break;
            default:
                status.setVisibility(View.VISIBLE);
                // Outside those two statuses, the prepare flag is checked before the countdown and
                // shows blue "starting soon".
                if (data.isPrepare()) {
                    status.setText("即将上课");
                    status.setTextColor(status.getResources().getColor(R.color.theme_blue));
                } else {
                    // A countdown of 0 or less shows grey "awaiting class". A positive one is
                    // scaled by 1000 for TimeUtil.generateTime, e.g. 90 becomes 90000, and shown
                    // in blue.
                    long countdown = data.countdown;
                    if (countdown <= 0) {
                        status.setTextColor(status.getResources().getColor(R.color.font_color_666666));
                        status.setText("待上课");
                    } else {
                        status.setText(TimeUtil.generateTime(countdown * 1000));
                        status.setTextColor(status.getResources().getColor(R.color.theme_blue));
                    }
                }
                break;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The same row layout is returned whatever the view type.
        return R.layout.item_course_detail_new;
    }
}
