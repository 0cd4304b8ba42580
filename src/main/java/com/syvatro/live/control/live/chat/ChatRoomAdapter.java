/*
 * Feeds a ListView with chat rows from an in-memory list of ChatAdapterMsg that holds at most 1500
 * entries. getItemViewType maps each message to one of five row kinds, and that kind is also the
 * index into layoutIds, so getView inflates the layout and picks the holder class from the same
 * number. Each holder stores its row position and reads its message from the shared list when
 * bound. It adds a time header when the row is the first or follows the previous message by at
 * least three minutes. Callers add or sort messages and must then notify the adapter themselves,
 * since neither method does.
 */
package com.syvatro.live.control.live.chat;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.welvitor.player.util.DisplayUtil;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;
import com.syvatro.live.control.bo2o.entity.ChatMessageEntity;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatRoomAdapter extends BaseAdapter {

    /**
     * Indexed by the value from getItemViewType: 0 and 1 are message bubbles (others, self), 2
     * plain tips, 3 question tips, 4 box tips, so the order must stay in step with that method and
     * with getViewTypeCount.
     */
    private static int[] layoutIds = {R.layout.item_chat_left, R.layout.item_chat_right, R.layout.item_chat_center, R.layout.item_chat_xpoint_tips,R.layout.item_chat_box_tips};
    /**
     * Live list that every holder reads at bind time by position; getMessageList hands out this
     * same object.
     */
    private List<ChatAdapterMsg> messages = new ArrayList<>();
    private Context context;
    private int bubbleMaxWidth;
    private int itemPaddingTop;
    private int avatarSize;
    private GlideLoader imageLoader;

    private int meTextColor;
    private int othersTextColor;
    private int teacherTextColor;
    private int mvpTextColor;

    private String classId;
    private String roomId;
    private String teacherId;
    private int teacherType;

    /**
     * 获取数据
     */
    public ArrayList<ChatAdapterMsg> getMessageList() {
        // Returns the adapter's own list, not a copy, so changes a caller makes appear in the rows
        // after a notify; the cast holds because the field is only ever assigned ArrayList
        // instances in this class.
        return (ArrayList<ChatAdapterMsg>) messages;
    }

    /**
     * Reads dimensions and colors once so binding does not query resources per row; bubbleMaxWidth
     * is 61% of the display width, e.g. 1080 px gives 658.8, truncated to 658 by the cast.
     */
    public ChatRoomAdapter(Context context, String classId, String teacherId, int teacherType, String roomId) {
        this.context = context;
        imageLoader = GlideLoader.get(context);
        this.classId = classId;
        this.teacherId = teacherId;
        this.teacherType = teacherType;
        messages = new ArrayList<>();
        this.roomId = roomId;
        Resources resources = context.getResources();
        itemPaddingTop = resources.getDimensionPixelSize(R.dimen.item_chat_padding_top);
        bubbleMaxWidth = (int) (DisplayUtil.getDisplayWidth(context) * 0.61F);
        avatarSize = resources.getDimensionPixelSize(R.dimen.image_size_avatar);
        meTextColor = ContextCompat.getColor(context, R.color.bubble_me_text_color);
        othersTextColor = ContextCompat.getColor(context, R.color.bubble_others_text_color);
        teacherTextColor = ContextCompat.getColor(context, R.color.bubble_teacher_text_color);
        mvpTextColor = ContextCompat.getColor(context, R.color.bubble_mvp_text_color);
    }

    /**
     * 是否是我发送的消息
     */
    private boolean isSelfMessage(ChatMessageEntity message) {
        // A message counts as the user's own only while someone is logged in, and then when its
        // direct value is 2 or its sender account equals the logged-in student id; with nobody
        // logged in every message is treated as someone else's.
        return AccountManager.getInstance().hasUserLogined() && (message.getDirect() == 2 || message.getFromAccount().equals(AccountManager.getInstance().getLoginStudentId()));
    }

    public void addNewMessage(ChatAdapterMsg chatMessageEntity) {
        // Appends, then drops the oldest entry once the size passes 1500 (the same figure as
        // ChatView.MSG_MAX_COUNT), so the 1501st add removes index 0 and the list stays at 1500;
        // the adapter is not notified here.
        messages.add(chatMessageEntity);
        if(messages.size() > 1500) {
            messages.remove(0);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the length of layoutIds and cover every value getItemViewType returns (0 to
        // 4), or ListView's view recycling breaks or mixes row types.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatAdapterMsg msg = messages.get(position);
        // msgType 0 is a chat message split by sender into type 0 or 1; msgType 2 and 3 map to the
        // question and box tip rows; any other msgType, including 1, falls through to the plain
        // tips row 2.
        switch (msg.getMsgType()) {
            case 0:
                ChatMessageEntity message = msg.getIMMessage();
                if (isSelfMessage(message)) {
                    return 1;
                } else {
                    return 0;
                }

            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        // Each branch reuses convertView by casting its tag to the holder class for that type,
        // which relies on ListView passing back only views created for the same view type.
        if (type == 2) {//提示类
            TipsHolder tipsHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutIds[type], parent, false);
                tipsHolder = new TipsHolder();
                tipsHolder.bindViews(convertView);
                convertView.setTag(tipsHolder);
            } else {
                tipsHolder = (TipsHolder) convertView.getTag();
            }
            tipsHolder.setPosition(position);
            tipsHolder.bindData();
        } else if (type == 3) {//问答类提示
            XPointTipsHolder pointTipsHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutIds[type], parent, false);
                pointTipsHolder = new XPointTipsHolder();
                pointTipsHolder.bindViews(convertView);
                convertView.setTag(pointTipsHolder);
            } else {
                pointTipsHolder = (XPointTipsHolder) convertView.getTag();
            }
            pointTipsHolder.setPosition(position);
            pointTipsHolder.bindData();
        } else if (type == 4) {//宝箱类提示
            BoxTipsHolder boxTipsHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutIds[type], parent, false);
                boxTipsHolder = new BoxTipsHolder();
                boxTipsHolder.bindViews(convertView);
                convertView.setTag(boxTipsHolder);
            } else {
                boxTipsHolder = (BoxTipsHolder) convertView.getTag();
            }
            boxTipsHolder.setPosition(position);
            boxTipsHolder.bindData();
        } else {
            MessageHolder holder;
            if (convertView == null) {
                // Bubble rows inflate with the adapter's stored context, while the tip rows use
                // the parent's context.
                convertView = LayoutInflater.from(context).inflate(layoutIds[type], parent, false);
                holder = new MessageHolder();
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MessageHolder) convertView.getTag();
            }
            // Position is stored before binding because bindData, and later the resend click, look
            // up the message by this index.
            holder.setPosition(position);
            holder.bindData();
        }
        // Only the last row gets bottom padding of itemPaddingTop; every other row is reset to 0
        // because a recycled view may still carry the padding it had as an earlier last row.
        if (position == getCount() - 1) {
            convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), itemPaddingTop);
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), 0);
        }
        return convertView;
    }

    public void sort() {
        // Sorts in place by ChatAdapterMsg's natural ordering and does not notify the list; since
        // holders compare each message with the one before it by index, time headers follow the
        // new order on the next bind.
        Collections.sort(messages);
    }

    /**
     * Serves both bubble layouts; the state area may be absent from an inflated layout, so
     * stateLayout is null-checked before it is used.
     */
    private class MessageHolder {

        public View firstMarginTopView;
        public RoundedImageView avatarView;
        public ImageView mvpView;
        public TextView nameView;
        public TextView contentView;
        public ImageView stateErrorView;
        public View stateLayout;
        private int position;
        public TextView timeText;
        public View timeLayout;

        public MessageHolder() {
        }

        void bindViews(View convertView) {
            firstMarginTopView = convertView.findViewById(R.id.first_margin_top_view);
            timeLayout = convertView.findViewById(R.id.item_chat_time_layout);
            timeText = (TextView) convertView.findViewById(R.id.item_chat_time_textview);
            avatarView = (RoundedImageView) convertView.findViewById(R.id.avatar_imageview);
            nameView = (TextView) convertView.findViewById(R.id.item_chat_name_textview);
            contentView = (TextView) convertView.findViewById(R.id.item_chat_content_textview);
            mvpView = (ImageView) convertView.findViewById(R.id.item_chat_avatar_mvp);
            stateLayout = convertView.findViewById(R.id.item_chat_state_layout);
            stateErrorView = (ImageView) convertView.findViewById(R.id.item_chat_state_error_imageview);
            // Caps the bubble width so long text wraps at about 61% of the screen width.
            contentView.setMaxWidth(bubbleMaxWidth);
            // The resend listener is attached only when the inflated layout has a state area.
            if (stateLayout != null) {
                stateErrorView.setOnClickListener(resendClickListener);
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * 更新消息状态
         */
        private void updateStateView(ChatMessageEntity message) {
            if (stateLayout != null) {
                // Status 0 shows the state area without the error icon, status 2 shows both, and
                // any other value hides the area with INVISIBLE so it keeps its space in the row.
                if (message.getStatus() == 0) {
                    stateLayout.setVisibility(View.VISIBLE);
                    stateErrorView.setVisibility(View.GONE);
                } else if (message.getStatus() == 2) {
                    stateLayout.setVisibility(View.VISIBLE);
                    stateErrorView.setVisibility(View.VISIBLE);
                } else {
                    stateLayout.setVisibility(View.INVISIBLE);
                    stateErrorView.setVisibility(View.GONE);
                }
            }
        }


        void bindData() {

            ChatAdapterMsg msgEntity = messages.get(position);

            ChatMessageEntity message = msgEntity.getIMMessage();
            String content = message.getContent();

            // The first row always shows a time header; later rows show it only when at least
            // 180000 ms (3 minutes) passed since the previous message, e.g. a gap of 179999 ms
            // hides it and 180000 ms shows it, and a negative gap also hides it.
            if (position == 0) {
                firstMarginTopView.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
            } else {
                firstMarginTopView.setVisibility(View.GONE);
                if (msgEntity.getMsgTime() - messages.get(position - 1).getMsgTime() >= 3 * 60 * 1000) {
                    timeLayout.setVisibility(View.VISIBLE);
                    timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
            }

            // Own messages take the portrait and its display options from the logged-in student's
            // account instead of from the message's user info.
            if (isSelfMessage(msgEntity.getIMMessage())) {
                imageLoader.displayImageWithWidth(AccountManager.getInstance().getLoginStudent().getPortraitUrl() , avatarSize, avatarView, AccountManager.getInstance().getLoginStudent().getDisplayImageOptions());
            } else {
                imageLoader.displayImageWithWidth(msgEntity.getUserInfo().getPortrait(), avatarSize, avatarView, GlideLoader.DEFAULT_OPTIONS_AVATAR);
            }

            if (isSelfMessage(msgEntity.getIMMessage())) {
                nameView.setText(AccountManager.getInstance().getLoginStudent().getName());
                contentView.setBackgroundResource(R.drawable.bubble_me);
                contentView.setTextColor(meTextColor);
                avatarView.setBorderColor(teacherTextColor);
                avatarView.setBorderWidth(R.dimen.chat_nor_boder_width);
                mvpView.setVisibility(View.GONE);
            } else {
                // A message is styled as the teacher's only when teacherId was given and equals
                // the sender account; the name format then depends on teacherType, and the FUDAO
                // type shows a fixed label without the sender's name.
                if (teacherId != null && msgEntity.getIMMessage().getFromAccount().equals(teacherId)) {
                    if (teacherType == ChatView.TEACHER_TYPE_MAIN) {
                        nameView.setText(String.format(context.getString(R.string.chat_main_teacher_name), msgEntity.getUserInfo().getName()));
                    } else if (ChatView.TEACHER_TYPE_FUDAO == teacherType) {
                        nameView.setText(context.getString(R.string.chat_counselor_teacher_name));
                    } else {
                        nameView.setText(String.format(context.getString(R.string.chat_zboo_teacher_name), msgEntity.getUserInfo().getName()));
                    }

                    contentView.setBackgroundResource(R.drawable.bubble_teacher);
                    contentView.setTextColor(teacherTextColor);
                    avatarView.setBorderColor(teacherTextColor);
                    avatarView.setBorderWidth(R.dimen.chat_nor_boder_width);
                    mvpView.setVisibility(View.GONE);
                } else {
                    nameView.setText(msgEntity.getUserInfo().getName());
                    contentView.setBackgroundResource(R.drawable.bubble_others);
                    contentView.setTextColor(othersTextColor);
                    avatarView.setBorderColor(teacherTextColor);
                    avatarView.setBorderWidth(R.dimen.chat_nor_boder_width);
                    mvpView.setVisibility(View.GONE);
                }
            }
            contentView.setText(content);
            // Runs last so the state area matches the current message even on a recycled view.
            updateStateView(msgEntity.getIMMessage());
        }

        /**
         * Reads position when clicked, not when created, so a recycled row posts the resend event
         * for the message it currently shows.
         */
        private OnSingleClickListener resendClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == stateErrorView) {
                    RxBus.getInstance().post(new RxEvents.MessageResendEvent(messages.get(position).getIMMessage()));
                }
            }
        };
    }

    /**
     * 时间和提示
     */
    private class TipsHolder {

        public View firstMarginTopView;
        private int position;
        public TextView timeText;
        public TextView tipsView;
        public View timeLayout;

        public TipsHolder() {
        }

        void bindViews(View convertView) {
            firstMarginTopView = convertView.findViewById(R.id.first_margin_top_view);
            timeLayout = convertView.findViewById(R.id.item_chat_time_layout);
            timeText = (TextView) convertView.findViewById(R.id.item_chat_time_textview);
            tipsView = (TextView) convertView.findViewById(R.id.item_chat_tips_textview);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Applies the same three-minute time-header rule as MessageHolder, then shows only the
         * message's display text.
         */
        void bindData() {

            ChatAdapterMsg msgEntity = messages.get(position);

            if (position == 0) {
                firstMarginTopView.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
            } else {
                firstMarginTopView.setVisibility(View.GONE);
                if (msgEntity.getMsgTime() - messages.get(position - 1).getMsgTime() >= 3 * 60 * 1000) {
                    timeLayout.setVisibility(View.VISIBLE);
                    timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
            }

            tipsView.setText(msgEntity.getShowText());
        }
    }

    /**
     * 时间和问答提示类
     */
    private class XPointTipsHolder {

        public View firstMarginTopView;
        private int position;
        public TextView timeText;
        public TextView pointTipsView;
        public View timeLayout;

        void bindViews(View convertView) {
            firstMarginTopView = convertView.findViewById(R.id.first_margin_top_view);
            timeLayout = convertView.findViewById(R.id.item_chat_time_layout);
            timeText = (TextView) convertView.findViewById(R.id.item_chat_time_textview);
            pointTipsView = (TextView) convertView.findViewById(R.id.item_chat_point_tips_textview);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        void bindData() {

            ChatAdapterMsg msgEntity = messages.get(position);

            if (position == 0) {
                firstMarginTopView.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
            } else {
                firstMarginTopView.setVisibility(View.GONE);
                if (msgEntity.getMsgTime() - messages.get(position - 1).getMsgTime() >= 3 * 60 * 1000) {
                    timeLayout.setVisibility(View.VISIBLE);
                    timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
            }

            // Shows the same display text as the plain tips row, but in the question-tip layout's
            // own view.
            pointTipsView.setText(msgEntity.getShowText());
        }
    }

    /**
     * 时间和宝箱类
     */
    private class BoxTipsHolder {
        public View firstMarginTopView;
        private int position;
        public TextView timeText;
        public View timeLayout;
        public View boxTextView;
        public TextView boxNameView;
        public TextView boxNumView;
        public ImageView bestImage;

        void bindViews(View convertView) {
            firstMarginTopView = convertView.findViewById(R.id.first_margin_top_view);
            timeLayout = convertView.findViewById(R.id.item_chat_time_layout);
            timeText = (TextView) convertView.findViewById(R.id.item_chat_time_textview);
            boxTextView = convertView.findViewById(R.id.item_chat_box_text_textview);
            boxNameView = (TextView) convertView.findViewById(R.id.item_chat_box_name_textview);
            boxNumView = (TextView) convertView.findViewById(R.id.item_chat_box_num_textview);
            bestImage = (ImageView) convertView.findViewById(R.id.item_chat_box_best_image);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        void bindData() {

            ChatAdapterMsg msgEntity = messages.get(position);

            if (position == 0) {
                firstMarginTopView.setVisibility(View.GONE);
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
            } else {
                firstMarginTopView.setVisibility(View.GONE);
                if (msgEntity.getMsgTime() - messages.get(position - 1).getMsgTime() >= 3 * 60 * 1000) {
                    timeLayout.setVisibility(View.VISIBLE);
                    timeText.setText(TimeUtil.getChatTimeString(context, msgEntity.getMsgTime()));
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
            }

            // The box name comes from the display text and the count from getXpointNum; the best
            // flag sets both the background and bestImage's visibility in each branch, so a
            // recycled row never keeps the previous row's state.
            boxNameView.setText(msgEntity.getShowText());
            boxNumView.setText(String.valueOf(msgEntity.getXpointNum()));

            if (msgEntity.isXPointBest()) {
                boxTextView.setBackgroundResource(R.drawable.bg_chat_room_box_best);
                bestImage.setVisibility(View.VISIBLE);
            } else {
                boxTextView.setBackgroundResource(R.drawable.bg_chat_room_center);
                bestImage.setVisibility(View.GONE);
            }
        }
    }

}
