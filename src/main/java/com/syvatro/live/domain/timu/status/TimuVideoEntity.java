/*
 * Describes one video attached to a question: cover URL, id, name, three play URLs, a numeric size
 * and a duration string. Fields come from Gson keys or from a Parcel, and TimuStatusEntity holds a
 * list of these and parcels it through CREATOR. Two helpers turn the size and the duration into
 * display text. Its only constructor reads a Parcel, and writeToParcel must write fields in the
 * order that constructor reads them.
 */
package com.syvatro.live.domain.timu.status;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.util.StringUtil;

import java.util.Locale;

public class TimuVideoEntity implements Parcelable {

    @SerializedName("videoCoverUrl")
    private String videoCoverUrl;
    @SerializedName("videoId")
    private String videoId;
    @SerializedName("videoName")
    private String videoName;
    @SerializedName("videoPlayUrlFD")
    private String videoPlayUrlFD;
    @SerializedName("videoPlayUrlLD")
    private String videoPlayUrlLD;
    @SerializedName("videoPlayUrlOD")
    private String videoPlayUrlOD;
    @SerializedName("videoSize")
    private long videoSize;
    @SerializedName("videoTime")
    private String videoTime;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together.
     */
    protected TimuVideoEntity(Parcel in) {
        this.videoCoverUrl = in.readString();
        this.videoId = in.readString();
        this.videoName = in.readString();
        this.videoPlayUrlFD = in.readString();
        this.videoPlayUrlLD = in.readString();
        this.videoPlayUrlOD = in.readString();
        this.videoSize = in.readLong();
        this.videoTime = in.readString();
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPlayUrlFD() {
        return videoPlayUrlFD;
    }

    public String getVideoPlayUrlLD() {
        return videoPlayUrlLD;
    }

    public String getVideoPlayUrlOD() {
        return videoPlayUrlOD;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * StringUtil.getDownloadSizeText builds the text; this method passes it the Context and the
     * raw videoSize unchanged.
     */
    public String getVideoSizeString(Context context) {
        return StringUtil.getDownloadSizeText(context, getVideoSize());
    }

    public String getVideoTime() {
        return videoTime;
    }

    /**
     * videoTime is parsed as a decimal count of seconds and rounded: "125.6" gives 126, which is 2
     * min 6 s, so the result is "02:06". Minutes never roll into hours, so 3700 gives "61:40". A
     * null or non-numeric value throws inside the try, and the method falls back to "00:00".
     */
    public String getVideoTimeLengthString() {
        try {
            int time = (int) Math.round(Double.parseDouble(getVideoTime()));
            int s = time % 60;
            int m = time / 60;
            // Locale.US keeps the digits in ASCII whatever the device locale is.
            return String.format(Locale.US, "%02d:%02d", m, s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00";
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPlayUrlFD(String videoPlayUrlFD) {
        this.videoPlayUrlFD = videoPlayUrlFD;
    }

    public void setVideoPlayUrlLD(String videoPlayUrlLD) {
        this.videoPlayUrlLD = videoPlayUrlLD;
    }

    public void setVideoPlayUrlOD(String videoPlayUrlOD) {
        this.videoPlayUrlOD = videoPlayUrlOD;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor; the long size sits between the play
        // URLs and the duration string.
        dest.writeString(this.videoCoverUrl);
        dest.writeString(this.videoId);
        dest.writeString(this.videoName);
        dest.writeString(this.videoPlayUrlFD);
        dest.writeString(this.videoPlayUrlLD);
        dest.writeString(this.videoPlayUrlOD);
        dest.writeLong(this.videoSize);
        dest.writeString(this.videoTime);
    }

    /**
     * TimuStatusEntity rebuilds its video list through this CREATOR with createTypedArrayList.
     */
    public static final Creator<TimuVideoEntity> CREATOR = new Creator<TimuVideoEntity>() {
        @Override
        public TimuVideoEntity createFromParcel(Parcel source) {
            return new TimuVideoEntity(source);
        }

        @Override
        public TimuVideoEntity[] newArray(int size) {
            return new TimuVideoEntity[size];
        }
    };
}
