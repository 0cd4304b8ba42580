/*
 * Wraps one chat row: either an ordinary chat message with its sender's info, or a tip carrying
 * display text, where box tips add a point count and a best flag. Each constructor fills only the
 * fields its message type uses and leaves the rest null, 0 or false. compareTo orders rows by
 * time, which is what ChatAdapter.sort relies on to arrange them chronologically.
 */
package com.syvatro.live.control.live.chat;

import com.syvatro.live.control.bo2o.entity.ChatMessageEntity;

/**
 * 包装ChatAdapter的消息对象
 */
public class ChatAdapterMsg implements Comparable<ChatAdapterMsg> {

    public static final int MSG_TYPE_NORMAL = 0;//普通消息
    public static final int MSG_TYPE_TEXT_TIPS = 1;//文本提示
    public static final int MSG_TYPE_XPOINT_TIPS = 2;//X点提示
    public static final int MSG_TYPE_BOX_TIPS = 3;//礼盒提示

    private int msgType;//消息类型 0：普通消息，1：文本提示，2. X点提示，3.礼盒提示
    private long msgTime;//消息时间
    private ChatMessageEntity imMessage;//聊天消息model
    private UserInfo userInfo;//聊天用户的信息
    private String showText;//提示文本,位于msgType 1，2，3
    private int xpointNum;//X点数量， 仅位于msgType 3
    private boolean xPointBest;//是否为珍藏款， 仅位于msgType 3

    /**
     * Tip fields stay unset here, so showText is null for ordinary messages.
     */
    public ChatAdapterMsg(int msgType, long msgTime, ChatMessageEntity imMessage, UserInfo userInfo) {//msgType 0
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.imMessage = imMessage;
        this.userInfo = userInfo;
    }

    /**
     * imMessage and userInfo stay null, so these rows must not reach code that reads the sender.
     */
    public ChatAdapterMsg(int msgType, long msgTime, String showText) {//msgType 1，2
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.showText = showText;
    }

    public ChatAdapterMsg(int msgType, long msgTime, String showText, int xpointNum, boolean xPointBest) {//msgType 3
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.showText = showText;
        this.xpointNum = xpointNum;
        this.xPointBest = xPointBest;
    }

    public ChatMessageEntity getIMMessage() {
        return imMessage;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getShowText() {
        return showText;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getXpointNum() {
        return xpointNum;
    }

    public boolean isXPointBest() {
        return xPointBest;
    }

    public void setIMMessage(ChatMessageEntity imMessage) {
        this.imMessage = imMessage;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setXPointBest(boolean XPointBest) {
        this.xPointBest = XPointBest;
    }

    public void setXpointNum(int xpointNum) {
        this.xpointNum = xpointNum;
    }

    @Override
    public int compareTo(ChatAdapterMsg o) {
        // Returns only the sign of the time difference instead of casting the long difference to
        // int, which could flip the sign for gaps beyond about 24.8 days; for example, times 5000
        // and 3000 give 1.
        long diff = getMsgTime() - o.getMsgTime();
        if (diff < 0) return -1;
        if (diff == 0) return 0;
        return 1;
    }
}
