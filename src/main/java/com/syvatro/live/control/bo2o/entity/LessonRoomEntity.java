/*
 * Describes a lesson room, parsed by Gson from the JSON keys in its annotations and passed between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so any added field must go into both at the same position. The nested
 * lecturer, student, activity list and server list use their own Parcelable code.
 */
package com.syvatro.live.control.bo2o.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LessonRoomEntity implements Parcelable {
    @SerializedName("lesson_id")
    private int lessonId;
    @SerializedName("lesson_name")
    private String lessonName;
    @SerializedName("curriculum_name")
    private String curriculumName;
    @SerializedName("lesson_room_id")
    private String lessonRoomId;
    @SerializedName("lecturer")
    private UserEntity lecturer;
    @SerializedName("student")
    private UserEntity student;
    @SerializedName("room_host")
    private String roomHost;
    /**
     * Written with writeLong and read with readLong; changing either side to an int would misalign
     * every later field.
     */
    @SerializedName("janus_room_id")
    private long janusRoomId;
    @SerializedName("whiteboard_enable")
    private boolean whiteboardEnable;
    @SerializedName("upload_picture_enable")
    private boolean uploadPictureEnable;
    /**
     * Starts true, unlike the other booleans, which start false.
     */
    @SerializedName("is_scene_pdf_image")
    private boolean usePdfImageScene = true;
    @SerializedName("status")
    private int status = 0;
    @SerializedName("activity")
    private List<ActivityEntity> activityEntity;
    @SerializedName("lesson_type")
    private int lessonType;
    /**
     * Each entry of the stun_servers array is read as an IceServer with host, user and password
     * keys.
     */
    @SerializedName("stun_servers")
    private ArrayList<IceServer> iceServers;

    /**
     * Used by Gson so that the field defaults above apply to keys missing from the JSON.
     */
    private LessonRoomEntity() {
    }

    /**
     * Reads every field in the exact order writeToParcel writes it; adding a field means inserting
     * it at the same position on both sides.
     */
    protected LessonRoomEntity(Parcel in) {
        lessonId = in.readInt();
        lessonName = in.readString();
        curriculumName = in.readString();
        lessonRoomId = in.readString();
        // readParcelable needs a class loader to find the Creator for UserEntity; a null written
        // by writeParcelable reads back as null.
        lecturer = in.readParcelable(UserEntity.class.getClassLoader());
        student = in.readParcelable(UserEntity.class.getClassLoader());
        roomHost = in.readString();
        janusRoomId = in.readLong();
        // Booleans travel as one byte each: true is written as 1, and any nonzero byte reads back
        // as true.
        whiteboardEnable = in.readByte() != 0;
        uploadPictureEnable = in.readByte() != 0;
        usePdfImageScene  = in.readByte() != 0;
        status = in.readInt();
        // writeTypedList writes a null list as length -1, and createTypedArrayList turns that back
        // into null, not an empty list.
        activityEntity = in.createTypedArrayList(ActivityEntity.CREATOR);
        lessonType = in.readInt();
        iceServers = in.createTypedArrayList(IceServer.CREATOR);
    }

    public static final Creator<LessonRoomEntity> CREATOR = new Creator<LessonRoomEntity>() {
        @Override
        public LessonRoomEntity createFromParcel(Parcel in) {
            return new LessonRoomEntity(in);
        }

        @Override
        public LessonRoomEntity[] newArray(int size) {
            return new LessonRoomEntity[size];
        }
    };

    public List<ActivityEntity> getActivityEntity() {
        return activityEntity;
    }

    public String getCurriculumName(){
        return curriculumName;
    }

    /**
     * Never returns null. A missing list yields a fresh empty list that is not stored, so items
     * added to it are lost; otherwise the field itself is returned.
     */
    public ArrayList<IceServer> getIceServerList() {
	    if (iceServers == null) {
            return new ArrayList<>();
        }
        return iceServers;
    }

    public long getJanusRoomId(){
        return janusRoomId;
    }
    public UserEntity getLecturer(){
        return lecturer;
    }
    public int getLessonId(){
        return lessonId;
    }
    public String getLessonName(){
        return lessonName;
    }

    public String getLessonRoomId() {
        return lessonRoomId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public String getRoomHost(){
        return roomHost;
    }
    public int getStatus() { return status; }
    public UserEntity getStudent(){
        return student;
    }
    public boolean isUploadPictureEnable() {
        return uploadPictureEnable;
    }
    public boolean isUsePDFImageScene(){
        return usePdfImageScene;
    }
    public boolean isWhiteboardEnable(){
        return whiteboardEnable;
    }

    public void setActivityEntity(List<ActivityEntity> activityEntity) {
        this.activityEntity = activityEntity;
    }

    public void setLessonRoomId(String lessonRoomId) {
        this.lessonRoomId = lessonRoomId;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public void setWhiteboardEnable(boolean whiteboardEnable) {
        this.whiteboardEnable = whiteboardEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(lessonId);
        dest.writeString(lessonName);
        dest.writeString(curriculumName);
        dest.writeString(lessonRoomId);
        // The flags are passed through to the nested UserEntity writes.
        dest.writeParcelable(lecturer, flags);
        dest.writeParcelable(student, flags);
        dest.writeString(roomHost);
        dest.writeLong(janusRoomId);
        dest.writeByte((byte) (whiteboardEnable ? 1 : 0));
        dest.writeByte((byte) (uploadPictureEnable ? 1 : 0));
        dest.writeByte((byte) (usePdfImageScene ? 1 : 0));
        dest.writeInt(status);
        // writeTypedList calls writeToParcel on each item in list order.
        dest.writeTypedList(activityEntity);
        dest.writeInt(lessonType);
        dest.writeTypedList(iceServers);
    }

    /**
     * One ICE server entry, parsed from the JSON and carried inside the Parcel of the room.
     */
    public static class IceServer implements Parcelable {
        /**
         * Reads uri, user and password in the order writeToParcel writes them.
         */
        protected IceServer(Parcel in) {
            uri = in.readString();
            user = in.readString();
            password = in.readString();
        }

        public static final Creator<IceServer> CREATOR = new Creator<IceServer>() {
            @Override
            public IceServer createFromParcel(Parcel in) {
                return new IceServer(in);
            }

            @Override
            public IceServer[] newArray(int size) {
                return new IceServer[size];
            }
        };

        /**
         * The JSON key host fills the field named uri.
         */
        @SerializedName("host")
        public String uri = "";

        @SerializedName("user")
        public String user = "";

        @SerializedName("password")
        public String password = "";

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uri);
            dest.writeString(user);
            dest.writeString(password);
        }
    }
}
