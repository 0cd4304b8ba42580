/*
 * Holds the default and full question templates parsed from JSON, and reports itself wrong unless
 * both are present.
 */
package com.syvatro.live.domain.homework.list.paper;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

public class QuestionTemplate implements CheckInterface {
    @Override
    public boolean isWrong() {
        return mDefaultTemplate == null || mTemplateFull == null;
    }

    @SerializedName("template_default")
    private TemplateEntity mDefaultTemplate;

    @SerializedName("template_full")
    private TemplateFull mTemplateFull;

    public TemplateEntity getDefaultTemplate() {
        return mDefaultTemplate;
    }

    public TemplateFull getTemplateFull() {
        return mTemplateFull;
    }

    public String getTemplateFullString(){
        // Expects isWrong() to have returned false first; when template_full is absent,
        // getTemplateFull() returns null.
        return getTemplateFull().getTemplate();
    }
}
