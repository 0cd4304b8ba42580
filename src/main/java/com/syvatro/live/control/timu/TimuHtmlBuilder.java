package com.syvatro.live.control.timu;

import android.content.Context;
import android.text.TextUtils;

import com.syvatro.live.domain.timu.info.TimuInfoEntity;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;

import java.util.ArrayList;

/**
 * Makes the HTML page that a question's BaseWebView shows. While a choice question is being done,
 * a tap on an option selects it (one option for a single choice, up to the allowed count
 * otherwise) and hands the selected indexes to the page's WebViewJavascriptBridge.clickOption.
 * A done question shows the student's answer, the right answer and the analysis.
 */
public class TimuHtmlBuilder {

    private static final String SCRIPT = "<script>"
            + "function pick(el){var max=+document.body.getAttribute('data-max');"
            + "var all=document.querySelectorAll('.option');"
            + "if(max==1){for(var i=0;i<all.length;i++){if(all[i]!=el)all[i].classList.remove('selected');}}"
            + "if(!el.classList.contains('selected')&&max>1&&document.querySelectorAll('.option.selected').length>=max)return;"
            + "el.classList.toggle('selected');var sel=[];"
            + "for(var j=0;j<all.length;j++){if(all[j].classList.contains('selected'))sel.push(j);}"
            + "window.WebViewJavascriptBridge.clickOption(JSON.stringify({options:sel}));}"
            + "</script>";

    /** A whole page around the given HTML. */
    public static String build(Context context, String content) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{font-size:16px;color:#333;margin:0 20px;word-wrap:break-word}img{max-width:100%}"
                + ".option{border:1px solid #ddd;border-radius:8px;padding:10px;margin:10px 0}"
                + ".option.selected{border-color:#2f8cff;background:#e8f2ff}.title{color:#999;margin-top:16px}</style>"
                + SCRIPT + "</head>" + (content == null ? "" : content) + "</html>";
    }

    /**
     * The page of one question. choiceAnswers are the option letters picked while doing it; a
     * done question marks the student's submitted choices instead.
     */
    public static String buildHtml(Context context, int pageType, boolean isDoing, TimuStatusEntity timuStatus,
                                   TimuInfoEntity timuInfo, ArrayList<String> choiceAnswers) {
        StringBuilder body = new StringBuilder();
        ArrayList<String> options = timuInfo == null ? null : timuInfo.getOptions();
        int max = options == null ? 0 : timuStatus.getChooseAbleCount(options.size());
        body.append("<body data-max=\"").append(max).append("\">");
        body.append("<div class=\"stem\">").append(timuInfo == null || timuInfo.getContent() == null ? "" : timuInfo.getContent()).append("</div>");
        if (timuStatus.isTypeChoice() && options != null) {
            for (int i = 0; i < options.size(); i++) {
                String badge = String.valueOf((char) ('A' + i));
                boolean selected = isDoing ? choiceAnswers != null && choiceAnswers.contains(badge) : timuStatus.isMyChoice(badge);
                body.append("<div class=\"option").append(selected ? " selected" : "").append("\"")
                        .append(isDoing ? " onclick=\"pick(this)\"" : "").append(">")
                        .append(badge).append(". ").append(options.get(i)).append("</div>");
            }
        }
        if (!isDoing && timuInfo != null) {
            if (!TextUtils.isEmpty(timuStatus.getStuAnswer())) {
                body.append("<div class=\"title\">我的答案</div><div>").append(timuStatus.getStuAnswer()).append("</div>");
            }
            if (!TextUtils.isEmpty(timuInfo.getAnswer())) {
                body.append("<div class=\"title\">正确答案</div><div>").append(timuInfo.getAnswer()).append("</div>");
            }
            if (!TextUtils.isEmpty(timuInfo.getAnalysis())) {
                body.append("<div class=\"title\">解析</div><div>").append(timuInfo.getAnalysis()).append("</div>");
            }
        }
        body.append("</body>");
        return build(context, body.toString());
    }
}
