/*
 * Holds one image folder's path, name, cover image, image count and image list, and can be passed
 * between components as a Parcelable. Equality is by path, so two instances for the same directory
 * compare equal. Only path, name, cover and count go into the parcel, so a folder read back from a
 * parcel starts with an empty image list.
 */
package com.syvatro.live.control.imageselector.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹
 */
public class AlbumFolder implements Parcelable {
    /**
     * 图片文件夹的路径
     */
    private String path;
    /**
     * 图片文件夹的名称
     */
    private String name;
    /**
     * 图片文件夹中的封面图片
     */
    private AlbumImage cover;
    /**
     * 图片数量
     */
    private int count;
    /**
     * 文件夹中的所有图片
     */
    private List<AlbumImage> imageList = new ArrayList<>();

    public AlbumFolder() {}

    /**
     * A null argument gives false. A non-AlbumFolder argument makes the cast throw; the exception
     * is printed and the result falls back to reference identity, which is false for an object of
     * another type. Paths are compared with TextUtils.equals, so two null paths count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            AlbumFolder folder = (AlbumFolder) obj;
            return TextUtils.equals(getPath(), folder.getPath());
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    /**
     * 获取文件下的图片数量
     *
     * @return 图片数量
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取图片文件夹下的封面图片
     *
     * @return 封面图片
     */
    public AlbumImage getCover() {
        return cover;
    }

    /**
     * 获取图片文件夹下的所有图片
     *
     * @return 图片
     */
    public List<AlbumImage> getList() {
        return imageList;
    }

    /**
     * 获取图片文件夹的名称
     *
     * @return 图片文件夹的名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取图片文件夹的路径
     *
     * @return 图片文件夹的路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 设置图片文件夹内图片的数量
     *
     * @param count 图片数量
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置封面图片
     *
     * @param cover 封面图片
     */
    public void setCover(AlbumImage cover) {
        this.cover = cover;
    }

    /**
     * 设置图片文件夹内的所有图片
     */
    public void setList(List<AlbumImage> list) {
        // Stores the given list reference as is; it is not copied.
        this.imageList = list;
    }

    /**
     * 设置图片文件夹名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置图片文件夹路径
     */
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.name);
        // The cover is nested through its own Parcelable writer, and the read order in the Parcel
        // constructor must match this write order exactly.
        dest.writeParcelable(this.cover, flags);
        dest.writeInt(this.count);
    }

    protected AlbumFolder(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        // AlbumImage's class loader lets the nested cover be recreated; it comes back null if a
        // null cover was written.
        this.cover = in.readParcelable(AlbumImage.class.getClassLoader());
        this.count = in.readInt();
    }

    public static final Creator<AlbumFolder> CREATOR = new Creator<AlbumFolder>() {
        @Override
        public AlbumFolder createFromParcel(Parcel source) {
            return new AlbumFolder(source);
        }

        @Override
        public AlbumFolder[] newArray(int size) {
            return new AlbumFolder[size];
        }
    };
}
