/*
 * Models a grade with an id and a name, readable from JSON by Gson and passable as a Parcelable,
 * and maps a numeric grade id to a section id string. isWrong treats an empty id as invalid.
 * getSection passes the instance's own id to the static mapping.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

/**
 * 年级对象
 */
public class Grade implements Parcelable, CheckInterface {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public Grade(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isWrong() {
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses id as an int, so a non-numeric id throws NumberFormatException. An empty or null id
     * returns a single space instead of a section id.
     */
    public static String getSectionIdByGradeId(String id) {
        // The list only ever holds the one parsed id, so at most one of the three counters becomes
        // 1.
        ArrayList<Integer> gradeId = new ArrayList<>();
        if (!TextUtils.isEmpty(id)) {
            gradeId.add(Integer.parseInt(id));
            int xiao = 0;  // 小学年级
            int chu = 0;   // 初中年级
            int gao = 0;   // 高中年级
            StringBuffer section = new StringBuffer();
            for (Integer integer : gradeId) {
                // Ids 1 to 16 each fall into exactly one group. Any other value, including 0 or a
                // negative number, matches none.
                if ((1 <= integer && integer <= 6) || integer == 15 || integer == 16) {
                    xiao++;
                } else if ((7 <= integer && integer <= 9) || integer == 13) {
                    chu++;
                } else if ((10 <= integer && integer <= 12) || integer == 14) {
                    gao++;
                }
            }

            // xiao is checked first, then chu, then gao. For example, id "8" increments chu,
            // appends "18," and returns "18", while id "20" matches no group, appends nothing and
            // returns "".
            if (xiao == 0) {
                if (chu == 0) {
                    if (gao != 0) {
                        section.append("17,");
                    }
                } else {
                    section.append("18,");
                }
            } else {
                section.append("19,");
            }
            // Drops the trailing comma. An empty buffer is returned as "".
            return section.length() > 0 ? section.substring(0, section.length() - 1) : section.toString();
        }
        return " ";
    }

    public String getSection() {
        return getSectionIdByGradeId(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    protected Grade(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Grade> CREATOR = new Parcelable.Creator<Grade>() {
        @Override
        public Grade createFromParcel(Parcel source) {
            return new Grade(source);
        }

        @Override
        public Grade[] newArray(int size) {
            return new Grade[size];
        }
    };
}
