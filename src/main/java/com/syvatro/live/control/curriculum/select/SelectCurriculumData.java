/*
 * Carries one selectable curriculum entry. Gson fills its fields from the JSON keys named in the
 * SerializedName annotations, Parcelable lets it pass between Android components, and copy
 * produces an unchecked duplicate. The parcel writer and the Parcel constructor must keep the same
 * field order, because the parcel stores values with no keys.
 */
package com.syvatro.live.control.curriculum.select;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectCurriculumData implements Parcelable {

    /**
     * JSON key id maps onto curriculumId, and the keys hasZBBK and hasZBYDY below map onto the two
     * flags in the same way.
     */
    @SerializedName(value = "id")
    private int curriculumId;
    @SerializedName(value = "hasZBBK")
    private boolean hasZbbk;
    @SerializedName(value = "hasZBYDY")
    private boolean hasZbydy;
    @SerializedName("name")
    private String name;
    @SerializedName("courseUrl")
    private String courseUrl;
    @SerializedName("orderUrl")
    private String orderUrl;
    @SerializedName("couponUrl")
    private String couponUrl;
    /**
     * Has no SerializedName, so Gson matches it by its field name. It is parcelled with the other
     * fields, but copy always clears it.
     */
    private boolean checked;

    public SelectCurriculumData(){}

    public int getCurriculumId() {
        return curriculumId;
    }

    public void setCurriculumId(int curriculumId) {
        this.curriculumId = curriculumId;
    }

    public boolean getHasZbbk() {
        return hasZbbk;
    }

    public void setHasZbbk(boolean hasZbbk) {
        this.hasZbbk = hasZbbk;
    }

    public boolean getHasZbydy() {
        return hasZbydy;
    }

    public void setHasZbydy(boolean hasZbydy) {
        this.hasZbydy = hasZbydy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCourseUrl(String courseUrl){this.courseUrl = courseUrl;}

    public String getCourseUrl(){return courseUrl;}

    public void setOrderUrl(String orderUrl){this.orderUrl = orderUrl;}

    public String getOrderUrl(){return orderUrl;}

    public void setCouponUrl(String couponUrl){this.couponUrl = couponUrl;}

    public String getCouponUrl(){return couponUrl;}

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight values in a fixed order that the Parcel constructor reads back. Each boolean is
     * written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curriculumId);
        dest.writeByte(this.hasZbbk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasZbydy ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.courseUrl);
        dest.writeString(this.orderUrl);
        dest.writeString(this.couponUrl);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order they were written, so adding a field means changing both methods
     * at the same position. Any nonzero byte reads back as true.
     */
    protected SelectCurriculumData(Parcel in) {
        this.curriculumId = in.readInt();
        this.hasZbbk = in.readByte() != 0;
        this.hasZbydy = in.readByte() != 0;
        this.name = in.readString();
        this.courseUrl = in.readString();
        this.orderUrl = in.readString();
        this.couponUrl = in.readString();
        this.checked = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<SelectCurriculumData> CREATOR = new Parcelable.Creator<SelectCurriculumData>() {
        @Override
        public SelectCurriculumData createFromParcel(Parcel source) {
            return new SelectCurriculumData(source);
        }

        @Override
        public SelectCurriculumData[] newArray(int size) {
            return new SelectCurriculumData[size];
        }
    };

    /**
     * Copies every field through the setters except checked, which starts false, so the copy joins
     * a list unselected whatever the source's state is. The strings are shared as references,
     * which Java allows because strings are immutable.
     */
    public SelectCurriculumData copy(){
        SelectCurriculumData returnData = new SelectCurriculumData();
        returnData.setCurriculumId(getCurriculumId());
        returnData.setHasZbbk(getHasZbbk());
        returnData.setHasZbydy(getHasZbydy());
        returnData.setName(getName());
        returnData.setCourseUrl(getCourseUrl());
        returnData.setOrderUrl(getOrderUrl());
        returnData.setCouponUrl(getCouponUrl());
        returnData.setChecked(false);
        return returnData;
    }


}
