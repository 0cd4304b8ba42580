package com.syvatro.live.domain.timu.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A question as the custom-url call returns it (its JSON file): the stem, the options of a choice
 * question, the right answer and the analysis, each as HTML. Fragments keep it across re-creation
 * as a Parcelable; TimuHtmlBuilder makes the question page from it.
 */
public class TimuInfoEntity implements Parcelable {

    @SerializedName("content")
    private String content;
    @SerializedName("options")
    private ArrayList<String> options;
    @SerializedName("answer")
    private String answer;
    @SerializedName("analysis")
    private String analysis;

    protected TimuInfoEntity(Parcel in) {
        content = in.readString();
        options = in.createStringArrayList();
        answer = in.readString();
        analysis = in.readString();
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeStringList(options);
        dest.writeString(answer);
        dest.writeString(analysis);
    }

    public static final Creator<TimuInfoEntity> CREATOR = new Creator<TimuInfoEntity>() {
        @Override
        public TimuInfoEntity createFromParcel(Parcel in) {
            return new TimuInfoEntity(in);
        }

        @Override
        public TimuInfoEntity[] newArray(int size) {
            return new TimuInfoEntity[size];
        }
    };
}
