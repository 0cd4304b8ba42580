package com.syvatro.live.domain.wrongtitle.timu;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.wrongtitle.Chapter;

import java.util.ArrayList;

/**
 * Answer of the chapter list call: the chapters of a textbook version.
 */
public class ChapterListData {

    @SerializedName("knowledgeList")
    private ArrayList<Chapter> chapterList;

    public ArrayList<Chapter> getChapterList() {
        return chapterList;
    }
}
