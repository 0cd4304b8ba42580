/*
 * Wraps a single image path as a Parcelable, with equals and hashCode both based on that path, so
 * images act as list and hash keys by path.
 */
package com.syvatro.live.control.imageselector.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 图片
 */
public class AlbumImage implements Parcelable {
    /**
     * 图片的路径
     */
    private String path;

    public AlbumImage(String path){
        this.path = path;
    }

    /**
     * 两个对象使用路径比较
     *
     * @param obj 比较的图片
     * @return 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails the null check and gives false. Another type throws on the cast,
        // is printed and falls back to identity comparison. Two null paths compare equal.
        try {
            AlbumImage image = (AlbumImage) obj;
            return image != null && TextUtils.equals(getPath(), image.getPath());
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // The same path gives the same hash, matching equals; a null path hashes to 0.
        return path == null ? 0 : path.hashCode();
    }

    /**
     * 获取图片路径
     *
     * @return 图片路径
     */
    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    protected AlbumImage(Parcel in) {
        this.path = in.readString();
    }

    public static final Creator<AlbumImage> CREATOR = new Creator<AlbumImage>() {
        @Override
        public AlbumImage createFromParcel(Parcel source) {
            return new AlbumImage(source);
        }

        @Override
        public AlbumImage[] newArray(int size) {
            return new AlbumImage[size];
        }
    };
}
