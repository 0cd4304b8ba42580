/*
 * Builds a Gson-serialised request body that holds either a revised flag or a list of knowledge
 * entries. Each constructor sets only one field, so the other stays false or null.
 */
package com.syvatro.live.params.wrongtitle;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.wrongtitle.timu.WtKnowledgeInfo;

import java.util.ArrayList;

public class SetRevisedParams {

    @SerializedName("hasRevised")
    private boolean hasRevised;
    @SerializedName("knowledgeList")
    private ArrayList<WtKnowledgeInfo> knowledgeList;

    public SetRevisedParams(boolean hasRevised) {
        this.hasRevised = hasRevised;
    }

    public SetRevisedParams(ArrayList<WtKnowledgeInfo> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }
}
