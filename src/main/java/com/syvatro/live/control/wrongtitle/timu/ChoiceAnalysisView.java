/*
 * Builds a question's content views in code inside a given LinearLayout. bind clears the layout,
 * adds one image view per photo, then an answer line and, if asked, a knowledge line.
 * refreshAnswer and refreshKnowledge rewrite those lines from the bound detail and can be called
 * again after it changes. release drops the lines and empties the layout; the refresh methods do
 * nothing before bind or after release.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.common.Image;
import com.syvatro.live.domain.wrongtitle.timu.WtKnowledgeInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;

import java.util.ArrayList;

/**
 * Shows an uploaded (photo) wrong question in a page's content layout: its photos, and once
 * answered the student's answer, the right answer and the chapters it belongs to.
 */
public class ChoiceAnalysisView {

    private final LinearLayout container;
    private WtTimuDetailInfo detail;
    private boolean answering;
    private TextView answerText;
    private TextView knowledgeText;

    public ChoiceAnalysisView(LinearLayout container) {
        this.container = container;
    }

    public void bind(WtTimuDetailInfo detail, boolean answering, boolean showKnowledge, OnSingleClickListener answerListener) {
        this.detail = detail;
        this.answering = answering;
        Context context = container.getContext();
        // The layout is cleared first, so calling bind again rebuilds the views instead of adding
        // duplicates.
        container.removeAllViews();
        for (Image image : detail.getImageList()) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            // Full width with wrap-content height, together with adjustViewBounds, lets each photo
            // take the height that matches its aspect ratio.
            container.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            GlideLoader.get(context).displayImage(image.getUrl(), imageView, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        }
        answerText = new TextView(context);
        answerText.setOnClickListener(answerListener);
        container.addView(answerText);
        if (showKnowledge) {
            // The knowledge line is added below the answer line and filled at once.
            knowledgeText = new TextView(context);
            container.addView(knowledgeText);
            refreshKnowledge();
        }
        refreshAnswer();
    }

    /** The answers, shown once the question is no longer being answered. */
    public void refreshAnswer() {
        if (answerText == null || detail == null) {
            return;
        }
        String right = detail.getZhiboQuestionAnswer();
        // While the question is being answered and has no answer, the line stays empty. Otherwise
        // it shows the student's answer, or 未作答 when there is none, followed by the right answer
        // when one is known: answer A with right answer B gives 我的答案：A    正确答案：B.
        if (answering && TextUtils.isEmpty(detail.getStudentAnswer())) {
            answerText.setText(null);
            return;
        }
        answerText.setText("我的答案：" + (TextUtils.isEmpty(detail.getStudentAnswer()) ? "未作答" : detail.getStudentAnswer())
                + (TextUtils.isEmpty(right) ? "" : "    正确答案：" + right));
    }

    public void refreshKnowledge() {
        if (knowledgeText == null || detail == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (WtKnowledgeInfo knowledge : detail.getKnowledgeList()) {
            names.add(knowledge.getName());
        }
        // Names are joined with 、, so two chapters X and Y give 知识点：X、Y, and no chapters give an
        // empty line.
        knowledgeText.setText(names.isEmpty() ? "" : "知识点：" + TextUtils.join("、", names));
    }

    public void release() {
        // Nulling the fields turns later refresh calls into no-ops until bind runs again.
        answerText = null;
        knowledgeText = null;
        container.removeAllViews();
    }
}
