/*
 * Holds one download's status code, URL, file name and progress so it can travel inside a Parcel,
 * as PushNotificationReceiver reads it from a Bundle, and be turned into a localized status label.
 * writeToParcel and the Parcel constructor must keep the same field order: status, url, fileName,
 * progress.
 */
package com.syvatro.live.control.msg.push.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calrivel.student.R;

public class DownloadEntity implements Parcelable {

    private String status;
    private String url;
    private String fileName;
    private int progress;

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.url);
        dest.writeString(this.fileName);
        dest.writeInt(this.progress);
    }

    public DownloadEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing the order on only
     * one side shifts every value that follows.
     */
    protected DownloadEntity(Parcel in) {
        this.status = in.readString();
        this.url = in.readString();
        this.fileName = in.readString();
        this.progress = in.readInt();
    }

    public static final Parcelable.Creator<DownloadEntity> CREATOR = new DownloadEntityCreator();

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Maps the status code to a string resource: "DLOK" gives the download-ok text and "DLERR" the
     * error text. A null status or any other code returns null, so callers must handle a missing
     * label.
     */
    public String getStatusText(Context context) {
        if (getStatus() == null) {
            return null;
        }
        switch (getStatus()) {
            case "DLOK":
                return context.getString(R.string.msg_content_download_ok);
            case "DLERR":
                return context.getString(R.string.msg_content_download_err);
        }
        return null;
    }

}
