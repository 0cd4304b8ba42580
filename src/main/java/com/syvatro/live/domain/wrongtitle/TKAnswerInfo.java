/*
 * Carries an answer text and a solution process text taken from JSON and passed through Parcels.
 * isWrong always returns false, so no content of this object is treated as invalid.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

public class TKAnswerInfo implements Parcelable, CheckInterface {

    @SerializedName("answerTranslate")
    private String answerTranslate;
    @SerializedName("solutionProcessTranslate")
    private String solutionProcessTranslate;

    /**
     * The Parcel order is the solution process first, then the answer, which is the reverse of the
     * field declarations. writeToParcel uses the same order, and both must change together.
     */
    protected TKAnswerInfo(Parcel in) {
        solutionProcessTranslate = in.readString();
        answerTranslate = in.readString();
    }

    public String getAnswerTranslate() {
        return answerTranslate;
    }

    public String getSolutionProcessTranslate() {
        return solutionProcessTranslate;
    }

    public void setAnswerTranslate(String answerTranslate) {
        this.answerTranslate = answerTranslate;
    }

    public void setSolutionProcessTranslate(String solutionProcessTranslate) {
        this.solutionProcessTranslate = solutionProcessTranslate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(solutionProcessTranslate);
        dest.writeString(answerTranslate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TKAnswerInfo> CREATOR = new Creator<TKAnswerInfo>() {
        @Override
        public TKAnswerInfo createFromParcel(Parcel in) {
            return new TKAnswerInfo(in);
        }

        @Override
        public TKAnswerInfo[] newArray(int size) {
            return new TKAnswerInfo[size];
        }
    };

    @Override
    public boolean isWrong() {
        // Even with both texts null or empty, the object is reported as not wrong.
        return false;
    }
}
