/*
 * Carries a total and a list of entries parsed by Gson, and is Parcelable so it can pass between
 * Android components. writeToParcel and the Parcel constructor must visit the fields in the same
 * order: total first, then the list. Each list element is parceled by WrongTitleListEntity itself.
 */
package com.syvatro.live.params.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WrongTitleEntity implements Parcelable {

    @SerializedName("total")
    private int total;
    @SerializedName("list")
    private ArrayList<WrongTitleListEntity> wrongTitleListEntities;

    /**
     * Lets Gson or callers create an empty instance, with total 0 and the list null until they are
     * set.
     */
    public WrongTitleEntity() {
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<WrongTitleListEntity> getWrongTitleListEntities() {
        return wrongTitleListEntities;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setWrongTitleListEntities(ArrayList<WrongTitleListEntity> wrongTitleListEntities) {
        this.wrongTitleListEntities = wrongTitleListEntities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        // writeTypedList records a null list as a marker that createTypedArrayList reads back as
        // null, so a null list survives the round trip.
        dest.writeTypedList(this.wrongTitleListEntities);
    }

    protected WrongTitleEntity(Parcel in) {
        this.total = in.readInt();
        this.wrongTitleListEntities = in.createTypedArrayList(WrongTitleListEntity.CREATOR);
    }

    public static final Creator<WrongTitleEntity> CREATOR = new Creator<WrongTitleEntity>() {
        @Override
        public WrongTitleEntity createFromParcel(Parcel source) {
            return new WrongTitleEntity(source);
        }

        @Override
        public WrongTitleEntity[] newArray(int size) {
            return new WrongTitleEntity[size];
        }
    };
}
