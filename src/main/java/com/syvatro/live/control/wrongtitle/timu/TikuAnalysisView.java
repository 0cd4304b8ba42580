/*
 * Renders one question-bank question into a LinearLayout. Each bind rebuilds the container from
 * nothing: a fresh BaseWebView gets the HTML from html(), and then, by mode, an option-tap
 * listener (answering a choice question), a fill-in line (answering a fill-blank question) or a
 * chapter line (answered, with showKnowledge) is added. The detail is kept, so option taps write
 * the student's answer into it and refreshKnowledge can redraw the chapter line later. release
 * clears everything, and bind can be called again afterwards.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.timu.TimuHtmlBuilder;
import com.syvatro.live.domain.wrongtitle.timu.WtKnowledgeInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTkInfo;

import java.util.ArrayList;

/**
 * Shows a question-bank wrong question in a page's content layout: the question with its options
 * (picked by tapping while answering), and once answered the right answer, the student's answer,
 * the analysis and the chapters it belongs to. A web page listener that also takes option taps
 * gets the options picked.
 */
public class TikuAnalysisView {

    private final LinearLayout container;
    private BaseWebView webView;
    private TextView knowledgeText;
    private WtTimuDetailInfo detail;

    public TikuAnalysisView(LinearLayout container) {
        this.container = container;
    }

    public void bind(WtTimuDetailInfo detail, boolean answering, boolean showKnowledge, Boolean right,
                     final BaseWebView.TikuWebListener webListener, OnSingleClickListener firstListener, OnSingleClickListener secondListener) {
        this.detail = detail;
        Context context = container.getContext();
        // The old web view is cleared before the views are removed, so each bind leaves exactly
        // one web view in the container.
        if (webView != null) {
            webView.clear();
        }
        container.removeAllViews();
        webView = new BaseWebView(context.getApplicationContext());
        container.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        webView.setHtml(TimuHtmlBuilder.build(context, html(answering, right)));
        // Taps are wired only while answering a choice question. Only in that case does html()
        // render options carrying onclick.
        if (answering && detail.isTypeChoice()) {
            webView.setTikuTimuWebListener(new BaseWebView.TikuTimuWebListener() {
                @Override
                public void onAnswerImageClick() {
                }

                @Override
                public void onOptionClick(ArrayList<String> items) {
                    // Taps arrive as the picked letters. An empty pick sets the answer to null;
                    // for example [A, C] is stored as "A,C".
                    TikuAnalysisView.this.detail.setStudentAnswer(items.isEmpty() ? null : TextUtils.join(",", items));
                    // The outer listener hears of the pick only if it also implements
                    // TikuTimuWebListener.
                    if (webListener instanceof BaseWebView.TikuTimuWebListener) {
                        ((BaseWebView.TikuTimuWebListener) webListener).onOptionClick(items);
                    }
                }
            });
        }
        // Fill-blank answers aren't typed in the web page. This line shows the current answer or a
        // prompt, and its taps go to firstListener.
        if (answering && detail.isTypeFillBlank()) {
            TextView answerText = new TextView(context);
            answerText.setText(TextUtils.isEmpty(detail.getStudentAnswer()) ? "点击填写答案" : "我的答案：" + detail.getStudentAnswer());
            answerText.setOnClickListener(firstListener);
            container.addView(answerText);
        }
        // The chapter line exists only after answering. refreshKnowledge fills it now and can be
        // called again to redraw it.
        if (!answering && showKnowledge) {
            knowledgeText = new TextView(context);
            container.addView(knowledgeText);
            knowledgeText.setOnClickListener(secondListener);
            refreshKnowledge();
        }
        // onTimuFinish runs last, after every view for this bind has been added.
        if (webListener != null) {
            webListener.onTimuFinish();
        }
    }

    private String html(boolean answering, Boolean right) {
        WtTkInfo tk = detail.getWtTkInfo();
        // data-max is getChooseAbleCount of the option count, which is 0 when there is no tk or no
        // option list.
        StringBuilder html = new StringBuilder("<body data-max=\"" + detail.getChooseAbleCount(tk == null || tk.getOptionList() == null ? 0 : tk.getOptionList().length) + "\">");
        html.append(tk == null || tk.getQuestionContentTranslate() == null ? "" : tk.getQuestionContentTranslate());
        String[] options = tk == null ? null : tk.getOptionList();
        if (detail.isTypeChoice() && options != null) {
            // Options are lettered by index (0 is A, 1 is B, 2 is C), and each gets pick(this)
            // only while answering.
            for (int i = 0; i < options.length; i++) {
                html.append("<div class=\"option\"").append(answering ? " onclick=\"pick(this)\"" : "").append(">")
                        .append((char) ('A' + i)).append(". ").append(options[i]).append("</div>");
            }
        }
        if (!answering) {
            // right is a Boolean, and null leaves out the right/wrong title. The answered sections
            // then follow in order: result, my answer, correct answer joined with spaces, analysis
            // joined with line breaks. Each is skipped when empty.
            if (right != null) {
                html.append("<div class=\"title\">").append(right ? "回答正确" : "回答错误").append("</div>");
            }
            if (!TextUtils.isEmpty(detail.getStudentAnswer())) {
                html.append("<div class=\"title\">我的答案</div><div>").append(detail.getStudentAnswer()).append("</div>");
            }
            if (tk != null && tk.getAnswerTranslateList() != null && tk.getAnswerTranslateList().length > 0) {
                html.append("<div class=\"title\">正确答案</div><div>").append(TextUtils.join(" ", tk.getAnswerTranslateList())).append("</div>");
            }
            if (tk != null && tk.getSolutionProcessTranslateList() != null && tk.getSolutionProcessTranslateList().length > 0) {
                html.append("<div class=\"title\">解析</div><div>").append(TextUtils.join("<br>", tk.getSolutionProcessTranslateList())).append("</div>");
            }
        }
        return html.append("</body>").toString();
    }

    /** The chapters the question belongs to, or the way to add them. */
    public void refreshKnowledge() {
        // Returns at once while no chapter line exists, before any bind that made one or after
        // release.
        if (knowledgeText == null || detail == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (WtKnowledgeInfo knowledge : detail.getKnowledgeList()) {
            names.add(knowledge.getName());
        }
        // For example, chapters X and Y read "知识点：X、Y"; with none, the line offers to add one.
        knowledgeText.setText(names.isEmpty() ? "添加知识点" : "知识点：" + TextUtils.join("、", names));
    }

    public void release() {
        // The web view and the chapter line are dropped, so a later refreshKnowledge does nothing
        // until bind makes new ones.
        if (webView != null) {
            webView.clear();
            webView = null;
        }
        knowledgeText = null;
        container.removeAllViews();
    }
}
