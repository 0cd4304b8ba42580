/*
 * Holds one publisher version with its id, name and list of BookVersion entries, forming the
 * middle level between a subject and its books. getBookVersionByID looks up a book by id, and
 * isWrong checks this entry and each nested book version. Parcel reading and writing follow the
 * order id, name, book list.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

public class PublishVersion implements Parcelable,CheckInterface {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("bookVersionList")
    private ArrayList<BookVersion> bookVersionList;

    protected PublishVersion(Parcel in) {
        id = in.readString();
        name = in.readString();
        bookVersionList = in.createTypedArrayList(BookVersion.CREATOR);
    }

    /**
     * Scans the list in order and returns the first book version whose id equals the argument. It
     * returns null when the id is null or empty or nothing matches. With ids "a" and "b" and the
     * input "b", it returns the second entry.
     */
    public BookVersion getBookVersionByID(String id){
        BookVersion bookVersion = null;
        for (int i = 0, size = getBookVersionList().size(); i < size; i++) {
            if(!TextUtils.isEmpty(id)&&id.equals(getBookVersionList().get(i).getId())){
                bookVersion = getBookVersionList().get(i);
                break;
            }
        }
        return bookVersion;
    }

    public ArrayList<BookVersion> getBookVersionList() {
        if(bookVersionList==null){
            bookVersionList = new ArrayList<>();
        }
        return bookVersionList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isWrong() {
        // Any nested book version with an empty id or name makes this entry wrong; these are
        // checked before this entry's own fields.
        if(getBookVersionList().size()>0){
            for (int i = 0, size = getBookVersionList().size(); i < size; i++) {
                if(getBookVersionList().get(i).isWrong()){
                    return true;
                }
            }
        }
        // An empty book list is not wrong by itself here; at this level, only an empty id or name
        // fails.
        return TextUtils.isEmpty(id)||TextUtils.isEmpty(name);
    }

    public void setBookVersionList(ArrayList<BookVersion> bookVersionList) {
        this.bookVersionList = bookVersionList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(bookVersionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PublishVersion> CREATOR = new Creator<PublishVersion>() {
        @Override
        public PublishVersion createFromParcel(Parcel in) {
            return new PublishVersion(in);
        }

        @Override
        public PublishVersion[] newArray(int size) {
            return new PublishVersion[size];
        }
    };
}
