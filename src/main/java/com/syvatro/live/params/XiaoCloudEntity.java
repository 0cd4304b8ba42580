/*
 * Gson model of a response with a total count and a lesson list, where each lesson is parsed into
 * a LessonBean. The Javadoc shows a sample of that JSON. Both levels are plain fields behind
 * getters and setters. No method derives one value from another, so total is whatever the JSON
 * says and is never checked against the list size.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XiaoCloudEntity {

    /**
     * lesson : [{"created_at":1547109612,"end_at":1547709612,"grade":7,"has_playback":false,"id":645,"name":"pc测试小云朵总课程查看弹框","room_id":49,"start_at":1547539200,"status":0,"subject":1,"watched_off":false}]
     * total : 1
     */

    @SerializedName("total")
    private int total;
    /**
     * An absent lesson key leaves this list null, not empty, so code that iterates it has to
     * handle null.
     */
    @SerializedName("lesson")
    private List<LessonBean> lesson;

    public List<LessonBean> getLesson() {
        return lesson;
    }

    public int getTotal() {
        return total;
    }

    public void setLesson(List<LessonBean> lesson) {
        this.lesson = lesson;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A static nested class, so it can be created without an enclosing XiaoCloudEntity, unlike the
     * inner classes in KeciDetail and ShareInfoEntity.
     */
    public static class LessonBean {
        /**
         * created_at : 1547109612
         * end_at : 1547709612
         * grade : 7
         * has_playback : false
         * id : 645
         * name : pc测试小云朵总课程查看弹框
         * room_id : 49
         * start_at : 1547539200
         * status : 0
         * subject : 1
         * watched_off : false
         */

        @SerializedName("created_at")
        private long createdAt;
        /**
         * created_at, end_at and start_at are read as long values, while grade, id, room_id,
         * status and subject are read as int values. A JSON number out of range for its type makes
         * Gson fail the whole parse.
         */
        @SerializedName("end_at")
        private long endAt;
        @SerializedName("grade")
        private int grade;
        @SerializedName("has_playback")
        private boolean hasPlayback;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("room_id")
        private int roomId;
        @SerializedName("start_at")
        private long startAt;
        @SerializedName("status")
        private int status;
        @SerializedName("subject")
        private int subject;
        /**
         * watched_off and has_playback are booleans, and each is false when its key is absent.
         */
        @SerializedName("watched_off")
        private boolean watchedOff;

        /**
         * Getters return the stored values unchanged, with no conversion of the long time fields.
         */
        public long getCreatedAt() {
            return createdAt;
        }

        public long getEndAt() {
            return endAt;
        }

        public int getGrade() {
            return grade;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRoomId() {
            return roomId;
        }

        public long getStartAt() {
            return startAt;
        }

        public int getStatus() {
            return status;
        }

        public int getSubject() {
            return subject;
        }

        /**
         * The boolean getters put is in front of the field name, which gives isHasPlayback and
         * isWatchedOff.
         */
        public boolean isHasPlayback() {
            return hasPlayback;
        }

        public boolean isWatchedOff() {
            return watchedOff;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setEndAt(long endAt) {
            this.endAt = endAt;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setHasPlayback(boolean hasPlayback) {
            this.hasPlayback = hasPlayback;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        /**
         * Unlike the other setters, this one is named setStart_at. It still writes startAt, which
         * getStartAt reads.
         */
        public void setStart_at(long startAt) {
            this.startAt = startAt;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubject(int subject) {
            this.subject = subject;
        }

        public void setWatchedOff(boolean watchedOff) {
            this.watchedOff = watchedOff;
        }
    }
}
