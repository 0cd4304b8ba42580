/*
 * Wraps H5 courseware control text in a JSON object with a single "msg" field, and unwraps it
 * again. Example: buildH5CoursewareMessage("go") gives {"msg":"go"}.
 */
package com.syvatro.live.control.bo2o.dataMsg;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * H5课件消息
 */

public class DataMsgH5CoursewareEntity {
    @SerializedName("msg")
    public String msg;

    public DataMsgH5CoursewareEntity(){
        msg = "";
    }

    public static String buildH5CoursewareMessage(String msgContent){
        Gson gson = new Gson();
        DataMsgH5CoursewareEntity messageWrapper = new DataMsgH5CoursewareEntity();
        messageWrapper.msg = msgContent;

        String finalMsg = gson.toJson(messageWrapper, DataMsgH5CoursewareEntity.class);
        return finalMsg;
    }

    /**
     * Returns "" when the JSON fails to parse or Gson yields null. Otherwise it returns the msg
     * field as parsed.
     */
    public static String parseCoursewareMessageContent(String dataMsgJSON){
        DataMsgH5CoursewareEntity dataMsg = null;
        Gson gson = new Gson();
        try{
            dataMsg = gson.fromJson(dataMsgJSON,DataMsgH5CoursewareEntity.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return dataMsg == null ? "" : dataMsg.msg;
    }
}
