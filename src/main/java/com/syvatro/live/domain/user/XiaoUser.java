/*
 * Holds one logged-in account as parsed by Gson from the listed JSON keys: its tokens, user ID,
 * phone number and the students it can act for. Students live in studentList plus a map of further
 * lists, and studentIndex is a single flat position across all of them; getCurrentStudent resolves
 * it, and isNullStudent and isOnlyStudent count across the same lists. Because the class is
 * Parcelable, the Parcel constructor and writeToParcel must handle the fields in the same order.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.growingio.android.sdk.utils.CollectionsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 登陆账号（存储多个student）
 */

public class XiaoUser implements Parcelable {
    @SerializedName("token")
    private String token;
    @SerializedName("o2o_token")
    private String o2oToken;
    @SerializedName("userID")
    private String userID;
    @SerializedName("phone")
    private String phone;
    @SerializedName("studentList")
    private ArrayList<Student> studentList = new ArrayList<>();
    @SerializedName("relationStudentMap")
    private Map<String, ArrayList<Student>> relationStudentList = new HashMap<>();
    /**
     * This is a flat index: positions 0 to studentList.size()-1 point into studentList, and higher
     * positions continue through the map's lists.
     */
    @SerializedName("num")
    private int studentIndex = 0;//当前选中学生
    @SerializedName("pyBossID")
    private String mPyBossID;

    /**
     * Fields are read in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later field.
     */
    protected XiaoUser(Parcel in) {
        token = in.readString();
        o2oToken = in.readString();
        userID = in.readString();
        phone = in.readString();
        // createTypedArrayList gives null when a null list was written, which is why
        // getStudentList replaces a null list with an empty one.
        studentList = in.createTypedArrayList(Student.CREATOR);
        studentIndex = in.readInt();
        mPyBossID = in.readString();
        // The class loader given here is used to unmarshal the map's Student values.
        relationStudentList = in.readHashMap(XiaoUser.class.getClassLoader());
    }

    /**
     * Resolves the flat index across the lists. For example, with two students in studentList and
     * a map list of three, index 3 skips the first two (size becomes 2, tempSize 5) and returns
     * relationStudents.get(1). An index past the total returns null.
     */
    public Student getCurrentStudent() {
        int size = getStudentList() == null ? 0 : getStudentList().size();
        if (getStudentIndex() < size) {
            return getStudentList().get(getStudentIndex());
        } else if (getRelationStudentList() != null && !getRelationStudentList().isEmpty()) {
            // Which map list comes first depends on the map's key iteration order. Empty lists are
            // skipped without advancing size.
            for (String key : getRelationStudentList().keySet()) {
                ArrayList<Student> relationStudents = getRelationStudentList().get(key);
                if (!CollectionsUtil.isEmpty(relationStudents)) {
                    int tempSize = size + relationStudents.size();
                    if (getStudentIndex() < tempSize) {
                        return relationStudents.get(getStudentIndex() - size);
                    }
                    size = tempSize;
                }
            }
        }
        return null;
    }

    public String getO2oToken() {
        return o2oToken;
    }

    public String getPhone() {
        return phone;
    }

    public String getPyBossID() {
        return mPyBossID;
    }

    public Map<String, ArrayList<Student>> getRelationStudentList() {
        return relationStudentList;
    }

    public int getStudentIndex() {
        return studentIndex;
    }

    /**
     * Replaces a null list, left by Gson or by the Parcel, with an empty list so that callers can
     * iterate without a null check.
     */
    public ArrayList<Student> getStudentList() {
        if (studentList == null) {
            studentList = new ArrayList<>();
        }
        return studentList;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    /**
     * Returns true only when studentList and every list in the map are empty or null.
     */
    public boolean isNullStudent() {
        if (!CollectionsUtil.isEmpty(getStudentList())) {
            return false;
        }
        if (getRelationStudentList() != null && !getRelationStudentList().isEmpty()) {
            for (String key : getRelationStudentList().keySet()) {
                if (!CollectionsUtil.isEmpty(getRelationStudentList().get(key))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sums students across all lists, returns false as soon as the total passes 1, and returns
     * true only when the total is exactly 1.
     */
    public boolean isOnlyStudent() {
        int size = CollectionsUtil.isEmpty(getStudentList()) ? 0 : getStudentList().size();
        if (size > 1) {
            return false;
        }
        if (getRelationStudentList() != null && !getRelationStudentList().isEmpty()) {
            for (String key : getRelationStudentList().keySet()) {
                ArrayList<Student> relationStudents = getRelationStudentList().get(key);
                size += CollectionsUtil.isEmpty(relationStudents) ? 0 : relationStudents.size();
                if (size > 1) {
                    return false;
                }
            }
        }
        return size == 1;
    }

    public void setO2oToken(String o2oToken) {
        this.o2oToken = o2oToken;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPyBossID(String mPyBossID) {
        this.mPyBossID = mPyBossID;
    }

    public void setRelationStudentList(
            Map<String, ArrayList<Student>> relationStudentList) {
        this.relationStudentList = relationStudentList;
    }

    public void setStudentIndex(int studentIndex) {
        this.studentIndex = studentIndex;
    }

    public void setStudentList(ArrayList<Student> studentList) {
        this.studentList = studentList;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(o2oToken);
        dest.writeString(userID);
        dest.writeString(phone);
        dest.writeTypedList(studentList);
        dest.writeInt(studentIndex);
        dest.writeString(mPyBossID);
        dest.writeMap(relationStudentList);
    }

    /**
     * Android's Parcelable contract requires this CREATOR to rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<XiaoUser> CREATOR = new Creator<XiaoUser>() {
        @Override
        public XiaoUser createFromParcel(Parcel in) {
            return new XiaoUser(in);
        }

        @Override
        public XiaoUser[] newArray(int size) {
            return new XiaoUser[size];
        }
    };
}
