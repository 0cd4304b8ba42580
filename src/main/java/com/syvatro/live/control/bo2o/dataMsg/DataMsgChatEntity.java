/*
 * Gson mapping of a chat message: a sequence id, content holding text and a Unix-seconds timestamp
 * string, and the sender's id, name and avatar. create builds an outgoing message from the
 * logged-in student, and the getters read an incoming one, with the timestamp formatted as a clock
 * time. Nested objects start with empty strings.
 */
package com.syvatro.live.control.bo2o.dataMsg;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Student;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 聊天信息
 */

public class DataMsgChatEntity {
    @SerializedName("seq_id")
    private int sequenceId;
    @SerializedName("content")
    private ContentInfo content;
    @SerializedName("user")
    private UserInfo2 user;

    public DataMsgChatEntity() {
        sequenceId = 0;
        content = new ContentInfo();
        user = new UserInfo2();
    }

    /**
     * Stamps the current time in whole seconds as a string, for example 1700000000123 ms becomes
     * "1700000000". User fields stay empty strings when the logged-in user has no student.
     */
    public static DataMsgChatEntity create(String msg, int seqId) {
        DataMsgChatEntity instance = new DataMsgChatEntity();
        instance.content.msg = msg;
        instance.content.timestamp = ((System.currentTimeMillis() / 1000) + "");
        instance.sequenceId = seqId;
        Student student = AccountManager.getInstance().getLoginUser().getStudent();
        if (student != null) {
            instance.user.userId = student.getId();
            instance.user.userName = student.getName();
            instance.user.avatarUrl = student.getPortraitUrl();
        }

        return instance;
    }

    public String getMsg() {
        return content.msg;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public String getTimestamp() {
        // An empty timestamp, the default, gives an empty result.
        if (content.timestamp.isEmpty()){
            return "";
        }
        // Seconds are scaled to milliseconds. The pattern shows hours, minutes and seconds in the
        // device's default time zone, so "3600" prints 01:00:00 under UTC.
        long timestamp = Long.valueOf(content.timestamp) * 1000;
        DateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        try{
            return sdf.format(new Timestamp(timestamp));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public String getUserAvatarUrl() {
        return user.avatarUrl;
    }

    public String getUserId() {
        return user.userId;
    }

    public String getUserName() {
        return user.userName;
    }

    /**
     * Both fields default to empty strings; create fills them for outgoing messages.
     */
    private class ContentInfo {
        @SerializedName("msg")
        String msg;
        @SerializedName("timestamp")
        String timestamp;

        ContentInfo() {
            msg = "";
            timestamp = "";
        }
    }

    private class UserInfo2 {
        @SerializedName("user_avatar")
        String avatarUrl;
        @SerializedName("user_id")
        String userId;
        @SerializedName("user_name")
        String userName;

        UserInfo2() {
            avatarUrl = "";
            userId = "";
            userName = "";
        }
    }
}
