/*
 * Shows a one-on-one class report page in a web view and makes it shareable. The static start
 * method packs the report URL, curriculum and lesson values into intent extras, and onCreate reads
 * them back before the base activity is set up. getTargetUrl hands the URL to the base page, and
 * checkShare builds the share card from the loaded page URL and the logged-in student. Once the
 * page reaches full progress, a read event for this lesson is posted on the RxBus. The lesson
 * number changes wording in both the title and the share text; zero means no number is shown.
 */
package com.syvatro.live.control.webreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.event.RxEvents.ReportReadEvent;
import com.syvatro.live.common.activity.BaseWebViewActivity;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.domain.share.ShareInfo;
import com.syvatro.live.domain.user.AccountManager;

/**
 * 直播一对一课堂报告页面
 */
public class ZBOOReportWebActivity extends BaseWebViewActivity {
    // 课程id
    private String curriculumId;
    // 课程名
    private String curriculumName;
    // 课节id
    private String lessonId;
    // 课节顺序 eg:第几节课
    private int lessonNum;
    // 报告url
    private String reportUrl;
    // the base page's chrome client (progress, titles, file choosing, share check)
    private ProgressWebView.KWebChromeClient webChromeClient = new XWebChromeClient() {
    };

    /**
     * Fills the fields from the extras written by start, using the same keys; a missing lessonNum
     * becomes 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        reportUrl = intent.getStringExtra("url");
        curriculumId = intent.getStringExtra("curriculumId");
        curriculumName = intent.getStringExtra("curriculumName");
        lessonId = intent.getStringExtra("lessonId");
        lessonNum = intent.getIntExtra("lessonNum", 0);
    }

    /**
     * The keys written here must match those read in readIntentExtras.
     */
    public static void start(Context context, String curriculumId, String
            curriculumName, String lessonId, int lessonNum, String url) {
        Intent intent = new Intent(context, ZBOOReportWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("curriculumId", curriculumId);
        intent.putExtra("curriculumName", curriculumName);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("lessonNum", lessonNum);
        context.startActivity(intent);
    }


    @Override
    protected String getStatisticTag() {
        return ZBOOReportWebActivity.class.getSimpleName();
    }

    @Override
    protected void checkShare() {
        // Share info is built only once. Later calls do nothing while mShareInfo is set.
        if (mWebView != null && mWebView.getWebView() != null && mShareInfo == null) {
            String url = mWebView.getWebView().getUrl();
            // Share info needs both a loaded URL and a logged-in student, because the title uses
            // the student's name.
            if (!TextUtils.isEmpty(url) && AccountManager.getInstance().hasUserLogined()) {
                mShareInfo = new ShareInfo();
                mShareInfo.setTitle(AccountManager.getInstance()
                        .getLoginStudent().getName() + "的课堂报告");
                // For example, lessonNum 3 gives the curriculum name followed by " 第3次课", while 0
                // leaves just the curriculum name.
                if (lessonNum == 0) {
                    mShareInfo.setDesc(curriculumName);
                } else {
                    mShareInfo.setDesc(curriculumName + " 第"+lessonNum+"次课");
                }
                mShareInfo.setShareUrl(url);
                mShareInfo.setImgUrl("https://cdn.example/file/logo/%E5%9C%A8%E7%BA%BF%E4%B8%80%E5%AF%B9%E4%B8%80logo.png");
                mShareInfo.setShareGetTicket(false);
                // The right title text is only made visible once share info exists.
                mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
                mTitleBar.getRightTextView().setText("分享");
            }
        }
    }

    @Override
    protected String getTargetUrl() {
        return reportUrl;
    }

    /**
     * 发送一对一课程事件
     */
    @Override
    protected void onProgress100() {
        super.onProgress100();
        // The event carries the fixed type "zbOneOnOne" together with this page's curriculum and
        // lesson ids, so listeners can tell which report was read.
        RxBus.getInstance().post(new ReportReadEvent("zbOneOnOne", curriculumId, lessonId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields already hold their values when
        // any base-class setup runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // mWebView is only used after super.onCreate returns.
        mWebView.setWebChromeClient(webChromeClient);
        // The title follows the same rule as the share text: zero gives the plain title, any other
        // number is put in front of it.
        if (lessonNum == 0) {
            setTitleBarTitle("课堂报告");
        } else {
            setTitleBarTitle("第" + lessonNum + "次课 课堂报告");
        }
    }
}
