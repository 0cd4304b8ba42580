package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The student's learning materials.
 */
public class LearningMaterialEntity {

    @SerializedName("list")
    private ArrayList<LearningMaterialListEntity> list = new ArrayList<>();

    public ArrayList<LearningMaterialListEntity> getList() {
        return list;
    }

    /**
     * One material: a "document" (PDF), a "video" or an image, with its url and the time it was
     * last updated (seconds).
     */
    public static class LearningMaterialListEntity {

        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("url")
        private String url;
        @SerializedName("update_at")
        private long updateAt;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public long getUpdateAt() {
            return updateAt;
        }
    }
}
