package com.syvatro.live.control.webreport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvatro.live.app.bus.EventBus;
import com.syvatro.live.net.event.ZbEvent;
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
    private ProgressWebView.ProgressChromeClient webChromeClient = new WebReportChromeClient(this);

    private void readIntentExtras() {
        Intent intent = getIntent();
        reportUrl = intent.getStringExtra("url");
        curriculumId = intent.getStringExtra("curriculumId");
        curriculumName = intent.getStringExtra("curriculumName");
        lessonId = intent.getStringExtra("lessonId");
        // A missing lessonNum gives 0, which means no lesson ordinal in the title or share text.
        lessonNum = intent.getIntExtra("lessonNum", 0);
    }

    /**
     * The extra keys must match those read in readIntentExtras.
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
    protected String getPageName() {
        return ZBOOReportWebActivity.class.getSimpleName();
    }

    @Override
    protected void initShareMenu() {
        // Share info is built only once. Later calls do nothing while shareInfo is set.
        if (progressWebView != null && progressWebView.getWebView() != null && shareInfo == null) {
            String url = progressWebView.getWebView().getUrl();
            // The share button appears only for a logged-in user and a page that has loaded a URL.
            // The shared link is the page's current URL, not reportUrl.
            if (!TextUtils.isEmpty(url) && AccountManager.getInstance().hasUserLogined()) {
                shareInfo = new ShareInfo();
                shareInfo.setTitle(AccountManager.getInstance()
                        .getLoginStudent().getName() + "的课堂报告");
                // For example, lessonNum 3 gives "curriculumName 第3次课". With 0 the description is
                // the course name alone.
                if (lessonNum == 0) {
                    shareInfo.setDesc(curriculumName);
                } else {
                    shareInfo.setDesc(curriculumName + " 第"+lessonNum+"次课");
                }
                shareInfo.setShareUrl(url);
                shareInfo.setImgUrl("https://cdn.example/file/logo/%E5%9C%A8%E7%BA%BF%E4%B8%80%E5%AF%B9%E4%B8%80logo.png");
                shareInfo.setShareGetTicket(false);
                titleBar.getRightTextView().setVisibility(View.VISIBLE);
                titleBar.getRightTextView().setText("分享");
            }
        }
    }

    @Override
    protected String getReportUrl() {
        return reportUrl;
    }

    /**
     * 发送一对一课程事件
     */
    @Override
    protected void postOneOnOneEvent() {
        super.postOneOnOneEvent();
        // This is posted after the base event. curriculumId and lessonId are null if start did not
        // supply them.
        EventBus.getInstance().post(new ZbEvent("zbOneOnOne", curriculumId, lessonId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so reportUrl and lessonNum are already set if the
        // base onCreate calls the overridden getters.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // progressWebView is only used after super.onCreate returns.
        progressWebView.setWebChromeClient(webChromeClient);
        if (lessonNum == 0) {
            setTitleText("课堂报告");
        } else {
            setTitleText("第" + lessonNum + "次课 课堂报告");
        }
    }
}
