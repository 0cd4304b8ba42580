/*
 * Shows a result screen with a count that is kept in the "goonaddnum" shared preferences. onCreate
 * finishes at once if no user is logged in. Otherwise it opens the preferences, reads the extras
 * written by either start method, records whether this is a recreation and builds the views, which
 * raises the count only on a fresh launch. Both buttons share one AddedResultClickListener that is
 * built with this activity.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.user.AccountManager;

public class AddedResultActivity extends BaseActivity {

    private ImageView bgImageView;
    private TextView numTextView;
    TextView goOnButton;
    TextView overButton;

    /**
     * Built during field initialisation with this activity and attached to both goOnButton and
     * overButton by bindListeners.
     */
    private OnSingleClickListener clickListener = new AddedResultClickListener(this);
    private SharedPreferences preferences;
    /**
     * True when onCreate received saved state; initViews reads it so that a restore does not count
     * as a new addition.
     */
    private boolean recreated;

    @Override
    protected String getStatisticTag() {
        return "AddedResultActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Must run after initViews, because both buttons are null until they are found.
     */
    private void bindListeners() {
        goOnButton.setOnClickListener(clickListener);
        overButton.setOnClickListener(clickListener);
    }

    private void initViews() {
        bgImageView = findViewById(R.id.bg_imageview);
        numTextView = findViewById(R.id.num_textview);
        goOnButton = findViewById(R.id.goon_btn);
        overButton = findViewById(R.id.over_btn);

        GlideLoader.get(AddedResultActivity.this).displayImage(R.drawable.notebook_addtopic_bg,bgImageView,GlideLoader.DEFAULT_OPTIONS_NORMAL);
        // The count persists in the "goonaddnum" preferences across launches and grows by one each
        // time this screen is newly opened, not when it is recreated. For example, a stored 2 is
        // saved and shown as 3. commit writes synchronously.
        int num = preferences.getInt("num", 0);
        if (!recreated) {
            num++;
            preferences.edit().putInt("num", num).commit();
        }
        numTextView.setText("已添加错题数量：" + num);
    }

    /**
     * Filled from intent extras in onCreate. Each start method sets only some of them, so the
     * others stay null, and showKnowledge defaults to false.
     */
    String subjectId;
    String subjectName;
    String curriculumId;
    String curriculumType;
    String curriculumName;
    boolean showKnowledge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_result);
        // A logged-out user leaves right after the layout is set, before the preferences are
        // opened or the views are bound, so the count is untouched.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }
        preferences = getSharedPreferences("goonaddnum", Context.MODE_PRIVATE);
        subjectId = getIntent().getStringExtra("subjectID");
        subjectName = getIntent().getStringExtra("subjectName");
        showKnowledge = getIntent().getBooleanExtra("isShowKnowledge", false);
        curriculumId = getIntent().getStringExtra("curriculumID");
        curriculumType = getIntent().getStringExtra("curriculumType");
        curriculumName = getIntent().getStringExtra("curriculumName");

        // Must be set before initViews, which reads it to decide whether to increment the count.
        recreated = savedInstanceState != null;
        initViews();
        bindListeners();
    }

    /**
     * Sets isShowKnowledge but no curriculum extras, so the curriculum fields stay null.
     */
    public static void start(Activity activity, String subjectId, String subjectName, boolean isShowKnowledge) {
        Intent intent = new Intent(activity, AddedResultActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("isShowKnowledge", isShowKnowledge);
        activity.startActivity(intent);
    }

    /**
     * Sets the curriculum extras but not isShowKnowledge, so onCreate reads false for it.
     */
    public static void start(Activity activity, String subjectId, String subjectName, String curriculumId, String curriculumType, String curriculumName) {
        Intent intent = new Intent(activity, AddedResultActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("subjectName", subjectName);
        intent.putExtra("curriculumID", curriculumId);
        intent.putExtra("curriculumType", curriculumType);
        intent.putExtra("curriculumName", curriculumName);
        activity.startActivity(intent);
    }

}
