/*
 * Holds update details read by Gson: a build version number and name, two download URLs, two
 * minimum version numbers and tip text. It is Parcelable so it can be passed between Android
 * components, and the parcel holds all seven fields in one fixed order. Getters and setters expose
 * each field directly.
 */
package com.syvatro.live.params.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UpdateEntity implements Parcelable {

    /**
     * Android calls this to rebuild instances from a parcel and to make typed arrays of them.
     */
    public static final Creator<UpdateEntity> CREATOR = new Creator<UpdateEntity>() {
        @Override
        public UpdateEntity createFromParcel(Parcel in) {
            return new UpdateEntity(in);
        }

        @Override
        public UpdateEntity[] newArray(int size) {
            return new UpdateEntity[size];
        }
    };
    @SerializedName("buildVersion")
    private int buildVersion;
    @SerializedName("buildVersionName")
    private String buildVersionName;
    @SerializedName("downloadUrl")
    private String downloadUrl;
    @SerializedName("minSetupVersion")
    private int minSetupVersion;
    @SerializedName("minUpdateVersion")
    private int minUpdateVersion;
    @SerializedName("currentTips")
    private String currentTips;
    @SerializedName("downloadUrl64")
    private String downloadUrl64;

    /**
     * Reads ints and strings in exactly the order writeToParcel writes them. A new field must go
     * at the same position in both methods, or every later field is read from the wrong place.
     */
    protected UpdateEntity(Parcel in) {
        buildVersion = in.readInt();
        buildVersionName = in.readString();
        downloadUrl = in.readString();
        minSetupVersion = in.readInt();
        minUpdateVersion = in.readInt();
        currentTips = in.readString();
        downloadUrl64 = in.readString();
    }

    public int getBuildVersion() {
        return buildVersion;
    }

    public void setBuildVersion(int buildVersion) {
        this.buildVersion = buildVersion;
    }

    public String getBuildVersionName() {
        return buildVersionName;
    }

    public void setBuildVersionName(String buildVersionName) {
        this.buildVersionName = buildVersionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getMinSetupVersion() {
        return minSetupVersion;
    }

    public void setMinSetupVersion(int minSetupVersion) {
        this.minSetupVersion = minSetupVersion;
    }

    public int getMinUpdateVersion() {
        return minUpdateVersion;
    }

    public void setMinUpdateVersion(int minUpdateVersion) {
        this.minUpdateVersion = minUpdateVersion;
    }

    public String getCurrentTips() {
        return currentTips;
    }

    public void setCurrentTips(String currentTips) {
        this.currentTips = currentTips;
    }

    public String getDownloadUrl64() {
        return downloadUrl64;
    }

    public void setDownloadUrl64(String downloadUrl64) {
        this.downloadUrl64 = downloadUrl64;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the reading constructor field for field, writing three ints and four strings in
        // declaration order.
        dest.writeInt(buildVersion);
        dest.writeString(buildVersionName);
        dest.writeString(downloadUrl);
        dest.writeInt(minSetupVersion);
        dest.writeInt(minUpdateVersion);
        dest.writeString(currentTips);
        dest.writeString(downloadUrl64);
    }
}
