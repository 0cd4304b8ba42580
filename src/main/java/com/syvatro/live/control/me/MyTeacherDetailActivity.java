/*
 * Shows one teacher's profile, read from a TeacherList passed as a parcelable Intent extra, as
 * header text plus a scrolling list of introduction entries. startActivity stores the extra, and
 * onCreate reads it. initView then fills the header and wires the app bar listener, and
 * initRecyclerView hands teacherList.introduces to a TeacherDetailAdapter. As the app bar
 * collapses, the toolbar fades from transparent to white. Past the halfway point, the back icon
 * switches from white to black and the title appears.
 */
package com.syvatro.live.control.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.params.TeacherList;
import com.syvatro.live.recyclerview.TeacherDetailAdapter;
import com.syvatro.live.util.XiaoTrackingUtil;

public class MyTeacherDetailActivity extends BaseActivity {
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView toolbarTitle;
    private TextView teacherName, teacherYear, studyTime;
    private TextView nameView, genderText;
    private RecyclerView recyclerView;
    private TeacherDetailAdapter adapter;
    private AppBarLayout appBarLayout;
    /**
     * Extra key shared by startActivity and onCreate. The value must be a TeacherList, and it must
     * be present, because initView and initRecyclerView read its fields directly.
     */
    public static final String KEY_TEACHERINFO ="key_teacherinfo";

    public static void startActivity(Activity context, TeacherList teacherList) {
        Intent intent = new Intent(context, MyTeacherDetailActivity.class);
        intent.putExtra(KEY_TEACHERINFO, teacherList);
        context.startActivity(intent);
    }

    /**
     * Scales only the alpha channel of a packed ARGB color and keeps red, green and blue
     * unchanged. For example, Color.WHITE (alpha 255) with fraction 0.75 gives alpha (int) 191.25
     * = 191. The offset listener below passes fractions from 0 to 1.
     */
    public int changeAlpha(int color, float fraction) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        a = (int) (a * fraction);
        return Color.argb(a, r, g, b);
    }

    /**
     * Must run after initView, which looks up recyclerView.
     */
    public void initRecyclerView(TeacherList teacherList) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.update(teacherList.introduces);
    }

    public void initView(TeacherList teacherList) {
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.toorbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        teacherName = findViewById(R.id.teacher_name);
        nameView = findViewById(R.id.name);
        genderText = findViewById(R.id.sex);
        teacherYear = findViewById(R.id.teacher_year);
        studyTime = findViewById(R.id.study_time);
        recyclerView = findViewById(R.id.recycler_view);
        teacherName.setText(teacherList.name);
        teacherYear.setText(teacherList.teacherAge+"年教龄");
        // The empty-string prefix makes the count a String. Passing a bare int to setText would be
        // treated as a string resource id.
        studyTime.setText(""+teacherList.studyNums);
        nameView.setText(teacherList.name);
        // Only gender 1 shows the male label; every other value, including 0, shows the female
        // label.
        genderText.setText("性别："+(teacherList.gender==1 ?  "男":"女"));

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is 0 when the bar is fully expanded and -getTotalScrollRange() when
                // fully collapsed, so alpha runs from 0 to 1. For example, a range of 400 and an
                // offset of -300 give 0.75, which is above 0.5 and so selects the black icon and
                // shows the title.
                float alpha = Math.abs(i * 1.0f) / appBarLayout.getTotalScrollRange();
                if (alpha > 0.5) {
                    backButton.setImageResource(R.drawable.icon_back_black);
                    toolbarTitle.setVisibility(View.VISIBLE);
                    toolbarTitle.setText("老师简历");
                } else {
                    backButton.setImageResource(R.drawable.icon_back_white);
                    toolbarTitle.setVisibility(View.GONE);
                }
                // The background follows alpha continuously, while the icon and title only flip at
                // the 0.5 threshold.
                toolbar.setBackgroundColor(changeAlpha(Color.WHITE, alpha));
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The page property is attached before super.onCreate runs.
        XiaoTrackingUtil.addActivityPageProperty(this, "myteacher_detail_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teacher_detail);
        TeacherList teacherList = (TeacherList) getIntent().getParcelableExtra(KEY_TEACHERINFO);
        initView(teacherList);
        initRecyclerView(teacherList);
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }
}
