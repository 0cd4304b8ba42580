/*
 * Models a system message as an integer msg_type plus a raw JSON object content.
 * buildSystemMessage serialises one for sending. parse reads a received one and returns null on
 * any failure. Typed getters then pull single fields from content. Most getters check that msgType
 * matches the kind they expect and fall back to a default, so calling one on the wrong kind of
 * message is harmless.
 */
package com.syvatro.live.control.bo2o.dataMsg;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.syvatro.live.control.bo2o.danmu.DanmuEntity;
import com.syvatro.live.control.bo2o.download.MsgH5VideoContentEntity;
import com.syvatro.live.control.bo2o.download.VideoControlEntity;

/**
 * 系统消息
 */

public class DataMsgSystemEntity {
    @SerializedName("msg_type")
    private int msgType;
    /**
     * Kept as a JsonObject rather than a typed class because its keys depend on msgType.
     */
    @SerializedName("content")
    private JsonObject content;

    /**
     * msg must be JSON object text. It is parsed, not stored as a string, so content nests in the
     * output: (24, "{\"msg\":\"hi\",\"type\":1}") gives
     * {"msg_type":24,"content":{"msg":"hi","type":1}}.
     */
    public static String buildSystemMessage(int messageType, String msg) {
        Gson gson = new Gson();
        DataMsgSystemEntity instance = new DataMsgSystemEntity();
        instance.msgType = messageType;
        instance.content = gson.fromJson(msg, JsonObject.class);

        String finalMsg = gson.toJson(instance, DataMsgSystemEntity.class);
        return finalMsg;
    }

    /**
     * Returns null when the root is not an object, msg_type is missing or not a number, or content
     * is not an object; all three throw inside the try. A missing content key leaves content null.
     */
    public static DataMsgSystemEntity parse(String jsonString) {
        try {
            JsonParser jsonParser = new JsonParser();
            JsonElement root            = jsonParser.parse(jsonString);
            JsonObject systemMsgObject  = root.getAsJsonObject();

            DataMsgSystemEntity instance= new DataMsgSystemEntity();
            instance.msgType            = systemMsgObject.get("msg_type").getAsInt();
            instance.content            = systemMsgObject.getAsJsonObject("content");

            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Checks neither msgType nor content for null. A missing type leaves 0, which setViewInfo
     * shows in the notice style. The view, distance and width are left for DanmuManage to fill.
     */
    public DanmuEntity getDanmuEntity(){
        DanmuEntity danmuEntity = new DanmuEntity();
        if (content.has("msg")) {
            danmuEntity.setContent(content.get("msg").getAsString());
        }
        if (content.has("type")) {
            danmuEntity.setType(content.get("type").getAsInt());
        }
        return danmuEntity;
    }

    /**
     * Remaining lesson time, read only from SYNC_LESSON_TIME messages. It is 0 for other kinds, a
     * missing key or a value that is not a number.
     */
    public int getLessonRemainTime(){
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_MESSAGE_SYNC_LESSON_TIME){
            try{
                if(content.has("remain_time")){
                    return content.get("remain_time").getAsInt();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * -1 means no status and stays apart from the status codes 1 to 4 in
     * SystemMsgClassStatusDefine.
     */
    public int getLessonStatus(){
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_MESSAGE_LESSON_STATUS_CHANGE){
            try{
                if (content.has("status")) {
                    return content.get("status").getAsInt();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Reads total_num only from KEY_TAGS_CHANGED messages and gives 0 otherwise.
     */
    public int getKeyTagsNum(){
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_MESSAGE_KEY_TAGS_CHANGED){
            try{
                if(content.has("total_num")){
                    return content.get("total_num").getAsInt();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Reads the msg_type key inside content, not the outer msg_type field.
     */
    public int getLastKeyTagsType() {
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_MESSAGE_KEY_TAGS_CHANGED){
            try{
                if(content.has("msg_type")){
                    return content.get("msg_type").getAsInt();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * For KEY_TAGS_CHANGED only; a missing is_add or one that is not a boolean counts as false.
     */
    public boolean isAddKeyTags(){
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_MESSAGE_KEY_TAGS_CHANGED){
            try{
                if(content.has("is_add")){
                    return content.get("is_add").getAsBoolean();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Both whiteboard tool flags come from ROOM_TOOL_CONTROL messages; anything else, or a missing
     * key, reads as disabled.
     */
    public boolean getWhiteboardDrawableStatus(){
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_ROOM_TOOL_CONTROL){
            try{
                if(content.has("whiteboard_enable")){
                    return content.get("whiteboard_enable").getAsBoolean();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    public boolean getWhiteboardAddPhotoStatus(){
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_ROOM_TOOL_CONTROL){
            try{
                if(content.has("upload_picture_enable")){
                    return content.get("upload_picture_enable").getAsBoolean();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Does not check msgType. If msg is not an object or any field has the wrong type, the partly
     * filled wrapper is dropped and a new empty one is returned. Each video field is copied only
     * when present; position is read as a long and the sizes, speed and volume as floats.
     */
    public MsgH5VideoContentEntity getMsgH5VideoContentEntity() {
        MsgH5VideoContentEntity wrapper = new MsgH5VideoContentEntity();
        try {
            if (content.has("msg_type")) {
                wrapper.setMsyType(content.get("msg_type").getAsInt());
            }
            if (content.has("msg")) {
                JsonObject videoControlJsonObject = (JsonObject) content.get("msg");
                VideoControlEntity videoControlEntity = new VideoControlEntity();
                if (videoControlJsonObject.has("cover")) {
                    videoControlEntity.setCover(videoControlJsonObject.get("cover").getAsString());
                }
                if (videoControlJsonObject.has("h")) {
                    videoControlEntity.setH(videoControlJsonObject.get("h").getAsFloat());
                }
                if (videoControlJsonObject.has("w")) {
                    videoControlEntity.setW(videoControlJsonObject.get("w").getAsFloat());
                }
                if (videoControlJsonObject.has("x")) {
                    videoControlEntity.setX(videoControlJsonObject.get("x").getAsFloat());
                }
                if (videoControlJsonObject.has("y")) {
                    videoControlEntity.setY(videoControlJsonObject.get("y").getAsFloat());
                }
                if (videoControlJsonObject.has("id")) {
                    videoControlEntity.setId(videoControlJsonObject.get("id").getAsString());
                }
                if (videoControlJsonObject.has("url")) {
                    videoControlEntity.setUrl(videoControlJsonObject.get("url").getAsString());
                }
                if (videoControlJsonObject.has("position")) {
                    videoControlEntity.setPosition(videoControlJsonObject.get("position").getAsLong());
                }
                if (videoControlJsonObject.has("speed")) {
                    videoControlEntity.setSpeed(videoControlJsonObject.get("speed").getAsFloat());
                }
                if (videoControlJsonObject.has("volume")) {
                    videoControlEntity.setVolume(videoControlJsonObject.get("volume").getAsFloat());
                }
                if (videoControlJsonObject.has("type")) {
                    videoControlEntity.setType(videoControlJsonObject.get("type").getAsInt());
                }
                wrapper.setVideoControlEntity(videoControlEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new MsgH5VideoContentEntity();
        }
        return wrapper;
    }

    /**
     * True only for LESSON_STATUS_CHANGE messages whose question_assign_status equals 1; any other
     * value, a missing key or another message kind gives false.
     */
    public boolean isLiveEndHasHomeWork() {
        if (content != null && msgType == DataMsgDefine.SystemMsgDefine.SYSTEM_MESSAGE_LESSON_STATUS_CHANGE){
            try{
                if(content.has("question_assign_status")){
                    return content.get("question_assign_status").getAsInt()==1;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }
}
