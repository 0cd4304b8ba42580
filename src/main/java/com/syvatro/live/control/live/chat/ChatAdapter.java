/*
 * Recycler adapter for live chat that keeps its own message list and renders each ChatAdapterMsg
 * with one of five layouts. getItemViewType picks the layout from the message type and, for
 * ordinary messages, from whether the sender is the logged-in user. getItemLayoutId maps that type
 * into the layout array, and binItemData sends each item to the bind method for its type. Every
 * bind method shows a time header on the first row and wherever a message comes at least three
 * minutes after the one before it. The teacher account and type given at construction decide the
 * name and bubble used for teacher messages.
 */
package com.syvatro.live.control.live.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welvitor.player.util.DisplayUtil;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;
import com.syvatro.live.control.bo2o.entity.ChatMessageEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;
import com.syvatro.live.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatAdapter extends CommonRecyclerAdapter<ChatAdapterMsg> {

    /**
     * Indexed by view type: 0 for others' messages, 1 for own messages, 2 for text tips and
     * unknown types, 3 for point tips and 4 for box tips; getItemViewType must return only these
     * indexes.
     */
    private static int[] itemLayoutIds = new int[]{R.layout.item_chat_left, R.layout.item_chat_right, R.layout.item_chat_center, R.layout.item_chat_xpoint_tips, R.layout.item_chat_box_tips};

    private Context context;
    private GlideLoader glideLoader;
    /**
     * Compared with each message's sender to pick the teacher style; when null, no message is
     * styled as a teacher's.
     */
    private String teacherAccount;
    /**
     * The value 0, the value 1 and any other value each pick a different teacher name format.
     */
    private int teacherType;
    private String roomId;
    /**
     * Positions come from this list: the bind methods read the previous row from it, so it must
     * match what was last passed to update.
     */
    private List<ChatAdapterMsg> messages = new ArrayList<>();

    private String courseId;
    private int itemPaddingTop;
    private int maxContentWidth;
    private int avatarSize;
    private int meTextColor;
    private int othersTextColor;
    private int teacherTextColor;
    private int mvpTextColor;

    public ChatAdapter(Context context, String roomId, String teacherAccount, int teacherType, String courseId) {
        super(context);
        this.context = context;
        this.glideLoader = GlideLoader.get(context);
        this.roomId = roomId;
        this.teacherAccount = teacherAccount;
        this.teacherType = teacherType;
        this.messages = new ArrayList<>();
        this.courseId = courseId;
        Resources resources = context.getResources();
        itemPaddingTop = resources.getDimensionPixelSize(R.dimen.item_chat_padding_top);
        // Caps bubble width at 61% of the display: a screen 1080 px wide gives 658.
        maxContentWidth = (int)(DisplayUtil.getDisplayWidth(context) * 0.61f);
        avatarSize = resources.getDimensionPixelSize(R.dimen.image_size_avatar);
        meTextColor = ContextCompat.getColor(context, R.color.bubble_me_text_color);
        othersTextColor = ContextCompat.getColor(context, R.color.bubble_others_text_color);
        teacherTextColor = ContextCompat.getColor(context, R.color.bubble_teacher_text_color);
        mvpTextColor = ContextCompat.getColor(context, R.color.bubble_mvp_text_color);
    }

    /**
     * True only when someone is logged in and the message either has a direct value of 2 or came
     * from the logged-in student's ID.
     */
    private boolean isSelfMessage(ChatMessageEntity entity) {
        return AccountManager.getInstance().hasUserLogined()
                && (entity.getDirect() == 2 || entity.getFromAccount().equals(AccountManager.getInstance().getLoginStudentId()));
    }

    /**
     * Keeps at most 1500 messages: adding the 1501st drops the oldest, at index 0, before the list
     * is handed to update.
     */
    public void addNewMessage(ChatAdapterMsg message) {
        messages.add(message);
        // 最大限制1500条
        if (messages.size() > 1500) {
            messages.remove(0);
        }
        update(messages);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return itemLayoutIds[viewType];
    }

    @Override
    public int getItemViewType(int position) {
        // Ordinary messages split into own (type 1) and others' (type 0); any unlisted message
        // type falls back to type 2, matching the default branch in binItemData.
        ChatAdapterMsg msg = messages.get(position);
        switch (msg.getMsgType()) {
            case ChatAdapterMsg.MSG_TYPE_NORMAL:
                if (isSelfMessage(msg.getIMMessage())) {
                    return 1;
                }
                return 0;
            case ChatAdapterMsg.MSG_TYPE_TEXT_TIPS:
                return 2;
            case ChatAdapterMsg.MSG_TYPE_XPOINT_TIPS:
                return 3;
            case ChatAdapterMsg.MSG_TYPE_BOX_TIPS:
                return 4;
        }
        return 2;
    }

    public ArrayList<ChatAdapterMsg> getMessageList() {
        // The cast holds because messages is only ever assigned an ArrayList; the caller receives
        // the field itself, so changes to it change the adapter's data.
        return (ArrayList<ChatAdapterMsg>) messages;
    }

    public void sort() {
        // Orders messages by time through ChatAdapterMsg.compareTo. It does not call update, so
        // the screen shows the new order only after the next update.
        Collections.sort(messages);
    }

    @Override
    public void binItemData(BaseHolder<ChatAdapterMsg> holder, int position,
                            ChatAdapterMsg item) {
        switch (item.getMsgType()) {
            case ChatAdapterMsg.MSG_TYPE_NORMAL:
                bindLeftAndRight(holder, position, item);
                break;
            case ChatAdapterMsg.MSG_TYPE_TEXT_TIPS:
                bindTextTips(holder, position, item);
                break;
            case ChatAdapterMsg.MSG_TYPE_XPOINT_TIPS:
                bindXpointTips(holder, position, item);
                break;
            case ChatAdapterMsg.MSG_TYPE_BOX_TIPS:
                bindBoxTips(holder, position, item);
                break;
            default:
                bindTextTips(holder, position, item);
                break;
        }
    }

    public void bindLeftAndRight(BaseHolder<ChatAdapterMsg> holder, int position,
                                 ChatAdapterMsg item) {
        // Binds ordinary messages for both sides. The sender decides the name, avatar and bubble,
        // and a status indicator is shown when the layout has one.
        View firstMarginTopView = holder.getView(R.id.first_margin_top_view);
        LinearLayout timeLayout = (LinearLayout) holder.getView(R.id.item_chat_time_layout);
        TextView timeTextView = (TextView) holder.getView(R.id.item_chat_time_textview);
        RoundedImageView avatarView = (RoundedImageView) holder.getView(R.id.avatar_imageview);
        TextView nameView = (TextView) holder.getView(R.id.item_chat_name_textview);
        TextView contentView = (TextView) holder.getView(R.id.item_chat_content_textview);
        ImageView mvpView = (ImageView)holder.getView(R.id.item_chat_avatar_mvp);
        RelativeLayout stateLayout = (RelativeLayout) holder.getView(R.id.item_chat_state_layout);
        ImageView stateErrorView = (ImageView) holder.getView(R.id.item_chat_state_error_imageview);

        contentView.setMaxWidth(maxContentWidth);

        String content = item.getIMMessage().getContent();
        // The first row always shows its time; later rows show it only if the gap to the previous
        // message is at least 180000 ms. For example, 10:00:00 followed by 10:03:00 shows it, and
        // 10:02:59 hides it. Every branch sets visibility because recycled views keep their old
        // state.
        if(position == 0) {
            firstMarginTopView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
        }else {
            firstMarginTopView.setVisibility(View.GONE);
            if ((item.getMsgTime() - messages.get(position - 1).getMsgTime()) >= 3 * 60 * 1000L) {
                timeLayout.setVisibility(View.VISIBLE);
                timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }

        // 设置头像
        if (isSelfMessage(item.getIMMessage())) {
            // Own messages use the logged-in student's portrait and image options rather than the
            // message's user info.
            glideLoader.displayImageWithWidth(AccountManager.getInstance().getLoginStudent().getPortraitUrl(), avatarSize, avatarView, AccountManager.getInstance().getLoginStudent().getDisplayImageOptions());
        } else {
            glideLoader.displayImageWithWidth(item.getUserInfo().getPortrait(), avatarSize, avatarView, GlideLoader.DEFAULT_OPTIONS_AVATAR);
        }

        // This check comes first, so a message from the logged-in user is styled as their own even
        // if the sender also matches teacherAccount.
        if (isSelfMessage(item.getIMMessage())) {//自己的消息
            nameView.setText(AccountManager.getInstance().getLoginStudent().getName());
            contentView.setBackgroundResource(R.drawable.bubble_me);
            contentView.setTextColor(meTextColor);
            avatarView.setBorderColor(teacherTextColor);
            avatarView.setBorderWidth(R.dimen.chat_nor_boder_width);
            mvpView.setVisibility(View.GONE);
        } else if (teacherAccount != null && item.getIMMessage().getFromAccount().equals(teacherAccount)) {//老师的消息
            // Types 0 and other values insert the sender's name into a format string, while type 1
            // uses a fixed string without it.
            if(teacherType == 0) {//主讲老师
                nameView.setText(String.format(context.getString(R.string.chat_main_teacher_name), item.getUserInfo().getName()));
            } else if(1 == teacherType){//辅导老师
                nameView.setText(context.getString(R.string.chat_counselor_teacher_name));
            } else {
                nameView.setText(String.format(context.getString(R.string.chat_zboo_teacher_name), item.getUserInfo().getName()));
            }
            contentView.setBackgroundResource(R.drawable.bubble_teacher);
            contentView.setTextColor(teacherTextColor);
            avatarView.setBorderColor(teacherTextColor);
           avatarView.setBorderWidth(R.dimen.chat_nor_boder_width);
            mvpView.setVisibility(View.GONE);
        } else {//其他学生的消息
            nameView.setText(item.getUserInfo().getName());
            contentView.setBackgroundResource(R.drawable.bubble_others);
            contentView.setTextColor(othersTextColor);
            avatarView.setBorderColor(teacherTextColor);
           avatarView.setBorderWidth(R.dimen.chat_nor_boder_width);
            mvpView.setVisibility(View.GONE);
        }
        // 设置聊天内容
        contentView.setText(content);

        // 设置状态错误标示
        if (stateLayout != null) {
            if (item.getIMMessage().getStatus() == 0) {//正在发送
                stateLayout.setVisibility(View.VISIBLE);
                stateErrorView.setVisibility(View.GONE);
            } else if (item.getIMMessage().getStatus() == 2) {//发送失败
                stateLayout.setVisibility(View.VISIBLE);
                stateErrorView.setVisibility(View.VISIBLE);
            } else {
                stateLayout.setVisibility(View.INVISIBLE);
                stateErrorView.setVisibility(View.GONE);
            }
        }
    }

    //文本提示
    public void bindTextTips(BaseHolder<ChatAdapterMsg> holder, int position, ChatAdapterMsg item) {
        // Tip rows follow the same time-header rule as ordinary messages and show only the tip
        // text.
        View firstMarginTopView = holder.getView(R.id.first_margin_top_view);
        LinearLayout timeLayout = (LinearLayout) holder.getView(R.id.item_chat_time_layout);
        TextView timeTextView = (TextView) holder.getView(R.id.item_chat_time_textview);
        TextView tipsView = (TextView) holder.getView(R.id.item_chat_tips_textview);

        if(position == 0) {
            firstMarginTopView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
        }else {
            firstMarginTopView.setVisibility(View.GONE);
            if ((item.getMsgTime() - messages.get(position - 1).getMsgTime()) >= 3 * 60 * 1000L) {
                timeLayout.setVisibility(View.VISIBLE);
                timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }

        tipsView.setText(item.getShowText());
    }

    // 加X点提示
    public void bindXpointTips(BaseHolder<ChatAdapterMsg> holder, int position, ChatAdapterMsg item) {
        // Same time-header rule; the point tip shows only showText.
        View firstMarginTopView = holder.getView(R.id.first_margin_top_view);
        LinearLayout timeLayout = (LinearLayout) holder.getView(R.id.item_chat_time_layout);
        TextView timeTextView = (TextView) holder.getView(R.id.item_chat_time_textview);
        TextView pointTipsView = (TextView) holder.getView(R.id.item_chat_point_tips_textview);

        if(position == 0) {
            firstMarginTopView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
        }else {
            firstMarginTopView.setVisibility(View.GONE);
            if ((item.getMsgTime() - messages.get(position - 1).getMsgTime()) >= 3 * 60 * 1000L) {
                timeLayout.setVisibility(View.VISIBLE);
                timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }

        pointTipsView.setText(item.getShowText());
    }

    //加礼盒提示
    public void bindBoxTips(BaseHolder<ChatAdapterMsg> holder, int position, ChatAdapterMsg item) {
        // Box rows follow the same time-header rule, then show the box name, its point count and
        // the best-box styling.
        View firstMarginTopView = holder.getView(R.id.first_margin_top_view);
        View timeLayout = holder.getView(R.id.item_chat_time_layout);
        TextView timeTextView = (TextView) holder.getView(R.id.item_chat_time_textview);
        View boxTextView = holder.getView(R.id.item_chat_box_text_textview);
        TextView boxNameView = (TextView) holder.getView(R.id.item_chat_box_name_textview);
        TextView boxNumView = (TextView) holder.getView(R.id.item_chat_box_num_textview);
        ImageView boxBestView = (ImageView) holder.getView(R.id.item_chat_box_best_image);

        if(position == 0) {
            firstMarginTopView.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
        } else {
            firstMarginTopView.setVisibility(View.GONE);
            if ((item.getMsgTime() - messages.get(position - 1).getMsgTime()) >= 3 * 60 * 1000L) {
                timeLayout.setVisibility(View.VISIBLE);
                timeTextView.setText(TimeUtil.getChatTimeString(context, item.getMsgTime()));
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }

        boxNameView.setText(item.getShowText());
        // String.valueOf is needed because passing an int straight to setText is read as a string
        // resource ID.
        boxNumView.setText(String.valueOf(item.getXpointNum()));

        // Both branches set the background and the badge, so a recycled view from a best box does
        // not keep its look.
        if (item.isXPointBest()) {
            boxTextView.setBackgroundResource(R.drawable.bg_chat_room_box_best);
            boxBestView.setVisibility(View.VISIBLE);
        } else {
            boxTextView.setBackgroundResource(R.drawable.bg_chat_room_center);
            boxBestView.setVisibility(View.GONE);
        }
    }
}
