/*
 * Lists lessons in item_xiao_cloud rows below a header showing a count. Each row's action button
 * becomes a playback link, a disabled playback label or a live-room entry, chosen by the lesson
 * status and playback flag. Every button click logs a tracking event before starting the matching
 * activity.
 */
package com.syvatro.live.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.params.XiaoCloudEntity;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.XiaoTrackingUtil;

public class XiaoCloudAdapter extends CommonRecyclerAdapter<XiaoCloudEntity.LessonBean> {

    public XiaoCloudAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getHeaderView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_xiao_cloud_header, parent, false);
    }

    /**
     * Position 0 always returns the fixed value 4369 regardless of data; all other positions keep
     * the base class's type.
     */
    @Override
    public int getItemViewType(int position) {
        // first position is the header
        return position == 0 ? 4369 : super.getItemViewType(position);
    }

    @Override
    protected void setHeader(HeaderHolder holder) {
        super.setHeader(holder);
        // The title shows one less than getRealDataCount(): with 6 counted entries it reads (5).
        TextView view = holder.itemView.findViewById(R.id.main_title);
        view.setText("晓云课(" + (getRealDataCount() - 1) + ")");
    }

    @Override
    public void binItemData(BaseHolder<XiaoCloudEntity.LessonBean> holder, int position, final XiaoCloudEntity.LessonBean bean) {
        final TextView title = holder.getView(R.id.title);
        TextView time = holder.getView(R.id.time);
        TextView duration = holder.getView(R.id.total_time);
        final TextView enterLiveRoom = holder.getView(R.id.enter_live_room);
        View upload = holder.getView(R.id.upload_flag);
        title.setText(bean.getName());

        if (bean.getStatus() == 3) {// 已结束
            // Start time is multiplied by 1000L to pass milliseconds, and the long literal keeps
            // the product in long arithmetic.
            time.setText("上课时间：" + TimeUtil.getLiveStartTime(bean.getStartAt() * 1000L));
            // Visibility is reset first because a recycled row may have been hidden by an earlier
            // bind.
            duration.setVisibility(View.VISIBLE);
            // Duration is the raw difference of end and start in their shared unit; a zero or
            // negative span hides the field instead of showing it.
            long dura = bean.getEndAt() - bean.getStartAt();
            if(dura <= 0){
                duration.setVisibility(View.GONE);
            }
            else {
                duration.setText(TimeUtil.getTotalTime(dura));
            }
            if (bean.isHasPlayback()) {
                upload.setVisibility(View.GONE);
                enterLiveRoom.setText("课程回看");
                enterLiveRoom.setTextColor(enterLiveRoom.getResources().getColor(R.color.theme_blue));
                enterLiveRoom.setBackgroundResource(R.drawable.finish_recent_bg_blue);
                enterLiveRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        XiaoTrackingUtil.addEvent("course_review", "xiaoyunke_page");
                        ZbooDemandActivity.start(mContext, bean.getId() + "", bean.getId() + "", 1, "",  bean.getName(), "");
                    }
                });
            } else {
                upload.setVisibility(View.VISIBLE);
                enterLiveRoom.setTextColor(enterLiveRoom.getResources().getColor(R.color.color_cccccc));
                enterLiveRoom.setText("课程回看");
                enterLiveRoom.setBackgroundResource(R.drawable.finish_recent_gray);
                // Clearing the listener matters because the holder may still carry a playback
                // listener from a previously bound lesson.
                enterLiveRoom.setOnClickListener(null);
            }
        } else {
            // Every status other than 3 lands here and shows a live-room entry with the creation
            // time in place of a start time.
            upload.setVisibility(View.GONE);
            enterLiveRoom.setText("进入直播间");
            enterLiveRoom.setBackgroundResource(R.drawable.enter_room_radius_nor);
            enterLiveRoom.setTextColor(enterLiveRoom.getResources().getColor(R.color.white));
            time.setText("创建时间：" + TimeUtil.getLiveStartTime(bean.getCreatedAt() * 1000L));
            duration.setVisibility(View.GONE);
            enterLiveRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    XiaoTrackingUtil.addEvent("enter_living_room", "xiaoyunke_page");
                    // Uses the clicked view's context, while the playback path uses the adapter's
                    // mContext; the lesson id is passed twice along with the room id.
                    BO2ONewActivity.start(v.getContext(), String.valueOf(bean.getRoomId()), bean.getId() + "",  bean.getId()+"");
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_xiao_cloud;
    }
}
