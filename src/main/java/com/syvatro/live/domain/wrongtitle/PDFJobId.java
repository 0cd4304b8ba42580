/*
 * Wraps the single job identifier returned as jobID in JSON and passes it between components as a
 * Parcelable; isWrong is true when that identifier is null or empty.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

public class PDFJobId implements Parcelable,CheckInterface{
    @SerializedName("jobID")
    private String jobID;

    protected PDFJobId(Parcel in) {
        jobID = in.readString();
    }

    public String getJobID() {
        return jobID;
    }

    @Override
    public boolean isWrong() {
        // Both null and "" count as missing, so a response with no jobID at all is reported wrong
        // the same way as one with an empty jobID.
        if(TextUtils.isEmpty(getJobID())){
            return true;
        }else {
            return false;
        }
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PDFJobId> CREATOR = new Creator<PDFJobId>() {
        @Override
        public PDFJobId createFromParcel(Parcel in) {
            return new PDFJobId(in);
        }

        @Override
        public PDFJobId[] newArray(int size) {
            return new PDFJobId[size];
        }
    };
}
