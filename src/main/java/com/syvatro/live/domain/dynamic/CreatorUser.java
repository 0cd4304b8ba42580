/*
 * Describes the person who created or uploaded a feed item, identified by an id, a name and a type
 * string that is either teacher or student. The type chooses both the avatar URL pattern and the
 * form of the display name. isWrong lets parent objects reject entries that lack an id or a type,
 * and instances travel between components as Parcelables.
 */
package com.syvatro.live.domain.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.domain.CheckInterface;
import com.syvatro.live.util.TimeUtil;

public class CreatorUser implements CheckInterface, Parcelable {
    public final static String TYPE_TEACHER = "teacher";
    public final static String TYPE_STUDENT = "student";

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {

        // Builds the avatar address from the configured root URL plus a type-specific path holding
        // the id, with a TimeUtil time stamp in the time query parameter; any type other than the
        // two constants yields null. type must be non-null here.
        if(type.equals(TYPE_STUDENT)){
            return RootUrls.getXiaoRootUrl()+String.format("tequila/student/%s/avatar?time=%s",
                    getId(), TimeUtil.getAvatarTimeStamp());
        }else if(type.equals(TYPE_TEACHER)){
            return RootUrls.getXiaoRootUrl()+String.format("tea_api/xfw/t/v1/sys/get/teacherAvatar/%s?time=%s",
                    getId(), TimeUtil.getAvatarTimeStamp());
        }

        return null;
    }

    public String getShowName() {
        // Teachers get a fixed suffix after the name; students and any other type get the name
        // unchanged.
        if(type.equals(TYPE_TEACHER)){
            return  name + "老师";
        }
        else if(type.equals(TYPE_STUDENT)){
            return name;
        }else {
            return name;
        }
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean isWrong() {
        // An entry is invalid when id or type is null or empty; name is not checked.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type))
            return true;
        return false;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
    }

    public CreatorUser() {
    }

    protected CreatorUser(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
    }

    public static final Creator<CreatorUser> CREATOR = new Creator<CreatorUser>() {
        @Override
        public CreatorUser createFromParcel(Parcel source) {
            return new CreatorUser(source);
        }

        @Override
        public CreatorUser[] newArray(int size) {
            return new CreatorUser[size];
        }
    };
}
