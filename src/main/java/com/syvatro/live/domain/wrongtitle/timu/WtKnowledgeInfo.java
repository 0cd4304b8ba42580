/*
 * Carries a wrong question's knowledge point between Gson JSON and Android parcels. Only name has
 * a getter, while id is kept for serialization.
 */
package com.syvatro.live.domain.wrongtitle.timu;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A knowledge point (chapter) a wrong question belongs to, by id and name.
 */
public class WtKnowledgeInfo implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public WtKnowledgeInfo(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is a boxed Integer that may be null, so writeValue writes a typed value that allows
        // null. The Parcel constructor reads it back with readValue and a cast.
        dest.writeValue(this.id);
        dest.writeString(this.name);
    }

    protected WtKnowledgeInfo(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    public static final Parcelable.Creator<WtKnowledgeInfo> CREATOR = new Parcelable.Creator<WtKnowledgeInfo>() {
        @Override
        public WtKnowledgeInfo createFromParcel(Parcel source) {
            return new WtKnowledgeInfo(source);
        }

        @Override
        public WtKnowledgeInfo[] newArray(int size) {
            return new WtKnowledgeInfo[size];
        }
    };
}
