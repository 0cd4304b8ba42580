/*
 * Holds a video's stream addresses and byte sizes at three definitions (SD, HD, UD), its duration
 * and a format version, read from JSON through Gson's SerializedName mappings and passed between
 * Android components as a Parcelable. Callers pick a stream with getUrl or getNewUrl, which fall
 * back to whichever address is non-empty. getFileSize and getRealDefinition then map that chosen
 * address back to its size and definition code. isVersionSupport lets callers reject payloads
 * newer than this class can read.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ZbooVideoPlayEntity implements Parcelable {

    /**
     * Highest payload version this class can read; isVersionSupport compares the version field
     * against it.
     */
    private final static int ZBOO_VERSION_CURRENT = 1;

    @SerializedName("videoSD")
    private String videoSD;

    @SerializedName("videoHD")
    private String videoHD;

    @SerializedName("videoUD")
    private String videoUD;

    @SerializedName("sizeSD")
    private long sizeSD;

    @SerializedName("sizeHD")
    private long sizeHD;

    @SerializedName("sizeUD")
    private long sizeUD;

    @SerializedName("duration")
    private double duration;

    //版本标识字段
    @SerializedName("version")
    private int version;

    public double getDuration() {
        return duration;
    }

    /**
     * Compares url with the SD, HD and UD addresses in that order and returns the size stored for
     * the first match, or 0 when none match; url must be non-null because equals is called on it.
     */
    public long getFileSize(String url) {
        if (url.equals(getVideoSD())) {
            return getSizeSD();
        } else if (url.equals(getVideoHD())) {
            return getSizeHD();
        } else if (url.equals(getVideoUD())) {
            return getSizeUD();
        }
        return 0;
    }

    /**
     * Returns the first non-empty address in SD, HD, UD order, or null when all three are null or
     * empty.
     */
    public String getNewUrl() {
        if (!TextUtils.isEmpty(getVideoSD())) {
            return getVideoSD();
        }
        if (!TextUtils.isEmpty(getVideoHD())) {
            return getVideoHD();
        }
        if (!TextUtils.isEmpty(getVideoUD())) {
            return getVideoUD();
        }
        return null;
    }

    // 清晰度: 3 = SD, 2 = HD, 1 = UD
    public int getRealDefinition(String url) {
        // Any url that matches neither the SD nor the HD address falls through to 1, including one
        // that belongs to no address here at all.
        if (url.equals(getVideoSD())) {
            return 3;
        } else if (url.equals(getVideoHD())) {
            return 2;
        }
        return 1;
    }

    /**
     * Prefers the HD size, then UD, then SD, which is a different order from getNewUrl. A size
     * counts only when above 0, so sizeHD 0 and sizeUD 500 give 500, and with all three at 0 the
     * result is sizeSD, which is 0.
     */
    public long getSize() {
        if (getSizeHD() > 0) {
            return getSizeHD();
        }
        if (getSizeUD() > 0) {
            return getSizeUD();
        }
        return getSizeSD();
    }

    public long getSizeHD() {
        return sizeHD;
    }

    public long getSizeSD() {
        return sizeSD;
    }

    public long getSizeUD() {
        return sizeUD;
    }

    /**
     * Tries the requested definition first, then the others in a fixed order: 3 tries SD, HD, UD;
     * 2 tries HD, SD, UD; 1 tries UD, HD, SD. Asking for 2 when only the UD address is set returns
     * the UD address. Any other code, or all addresses empty, gives null.
     */
    public String getUrl(int definition) {
        if (definition == 3) {
            if (!TextUtils.isEmpty(getVideoSD())) {
                return getVideoSD();
            }
            if (!TextUtils.isEmpty(getVideoHD())) {
                return getVideoHD();
            }
            if (!TextUtils.isEmpty(getVideoUD())) {
                return getVideoUD();
            }
        } else if (definition == 2) {
            if (!TextUtils.isEmpty(getVideoHD())) {
                return getVideoHD();
            }
            if (!TextUtils.isEmpty(getVideoSD())) {
                return getVideoSD();
            }
            if (!TextUtils.isEmpty(getVideoUD())) {
                return getVideoUD();
            }
        } else if (definition == 1) {
            if (!TextUtils.isEmpty(getVideoUD())) {
                return getVideoUD();
            }
            if (!TextUtils.isEmpty(getVideoHD())) {
                return getVideoHD();
            }
            if (!TextUtils.isEmpty(getVideoSD())) {
                return getVideoSD();
            }
        }
        return null;
    }

    public String getVideoHD() {
        return videoHD;
    }

    public String getVideoSD() {
        return videoSD;
    }

    public String getVideoUD() {
        return videoUD;
    }

    /**
     * Unlike getUrl, this checks only the requested definition with no fallback, so hasUrl(2) is
     * false when only SD is set; codes outside 1 to 3 return false.
     */
    public boolean hasUrl(int definition) {
        if (definition == 3
                && !TextUtils.isEmpty(getVideoSD())) {
            return true;
        }
        if (definition == 2
                && !TextUtils.isEmpty(getVideoHD())) {
            return true;
        }
        if (definition == 1
                && !TextUtils.isEmpty(getVideoUD())) {
            return true;
        }
        return false;
    }

    public boolean isVersionSupport() {
        // A payload with no version field leaves it at 0, which counts as supported, as does 1;
        // only values above 1 are rejected.
        return version <= ZBOO_VERSION_CURRENT;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setSizeHD(long sizeHD) {
        this.sizeHD = sizeHD;
    }

    public void setSizeSD(long sizeSD) {
        this.sizeSD = sizeSD;
    }

    public void setSizeUD(long sizeUD) {
        this.sizeUD = sizeUD;
    }

    public void setVideoHD(String videoHD) {
        this.videoHD = videoHD;
    }

    public void setVideoSD(String videoSD) {
        this.videoSD = videoSD;
    }

    public void setVideoUD(String videoUD) {
        this.videoUD = videoUD;
    }

    public static final Creator<ZbooVideoPlayEntity> CREATOR = new Creator<ZbooVideoPlayEntity>() {
        @Override
        public ZbooVideoPlayEntity createFromParcel(Parcel source) {
            return new ZbooVideoPlayEntity(source);
        }

        @Override
        public ZbooVideoPlayEntity[] newArray(int size) {
            return new ZbooVideoPlayEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly, because Parcel
        // values are read back by position.
        dest.writeString(this.videoSD);
        dest.writeString(this.videoHD);
        dest.writeString(this.videoUD);
        dest.writeLong(this.sizeSD);
        dest.writeLong(this.sizeHD);
        dest.writeLong(this.sizeUD);
        dest.writeDouble(this.duration);
        dest.writeInt(this.version);
    }

    public ZbooVideoPlayEntity() {
    }

    protected ZbooVideoPlayEntity(Parcel in) {
        this.videoSD = in.readString();
        this.videoHD = in.readString();
        this.videoUD = in.readString();
        this.sizeSD = in.readLong();
        this.sizeHD = in.readLong();
        this.sizeUD = in.readLong();
        this.duration = in.readDouble();
        this.version = in.readInt();
    }

    /**
     * True when at least one of the three addresses is non-empty, which is exactly when getNewUrl
     * returns non-null.
     */
    public boolean hasUrl() {
        if (!TextUtils.isEmpty(getVideoSD())) {
            return true;
        }
        if (!TextUtils.isEmpty(getVideoHD())) {
            return true;
        }
        if (!TextUtils.isEmpty(getVideoUD())) {
            return true;
        }
        return false;
    }
}
