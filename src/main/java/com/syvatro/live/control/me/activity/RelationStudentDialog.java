/*
 * Lets the user pick students that are not yet related to the account and submits their ids
 * together with a relation key. The constructor stores the key, the list and a weak reference to
 * the owning activity. onCreate sizes the window and wires the views, and the adapter renders each
 * student and toggles it in selectedStudents as rows are tapped. submit sends the selected ids
 * through KRetrofit with a SubmitCallback that is also registered with the activity. showProgress
 * and hideProgress keep the commit button disabled while a request is in flight.
 */
package com.syvatro.live.control.me.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.utils.CollectionsUtil;
import com.calrivel.student.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.user.RelationStudent;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.params.auth.RelationStudentParams;
import cn.welvitor.player.util.DisplayUtil;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RelationStudentDialog extends Dialog {

    /**
     * Sent unchanged with every submit inside RelationStudentParams.
     */
    private String relationKey;
    /**
     * Rows of the list in display order. It may be null, in which case the adapter reports zero
     * items and the commit label keeps the layout's text.
     */
    private ArrayList<RelationStudent> students;
    /**
     * Students the user has tapped, in tap order. Only rows whose student is not already related
     * can add to it, because those rows are disabled in onBindViewHolder. Whether it is empty
     * decides whether the commit button is enabled.
     */
    private ArrayList<RelationStudent> selectedStudents;
    private GlideLoader imageLoader;
    private StudentAdapter adapter;

    private RecyclerView recyclerView;
    View commitButton;
    private TextView commitButtonText;
    /**
     * Progress indicator inside the commit button. Its visibility also acts as the in-flight flag
     * that stops a row tap from re-enabling the button.
     */
    private View commitProgress;
    View closeLayout;

    /**
     * Weak so that a showing dialog does not keep the activity alive; submit dereferences it to
     * register the request with the activity.
     */
    WeakReference<RelationStudentActivity> activityRef;

    /**
     * One listener instance shared by the close area and the commit button.
     */
    private OnSingleClickListener clickListener = new DialogClickListener(this);
    final void submit() {
        if(CollectionsUtil.isEmpty(selectedStudents) && activityRef.get() 
                == null){
            return;
        }
        // Progress is shown and the button disabled before the request is built, so a second tap
        // cannot start a duplicate submit.
        showProgress();
        commitButton.setEnabled(false);
        // Ids are collected in selection order, and only they go into the request, together with
        // relationKey.
        ArrayList<String> ids = new ArrayList<>();
        ArrayList names = new ArrayList<>();
        for (int i = 0; i < selectedStudents.size(); i++) {
            ids.add(selectedStudents.get(i).getId());
            names.add(selectedStudents.get(i).getName());
        }
        RelationStudentParams params = new RelationStudentParams(ids, relationKey);
        Observable call = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().relateStudents(params);
        SubmitCallback callback = new SubmitCallback(this);
        // The callback is subscribed and then also handed to the activity through
        // addRetrofitSubscriber.
        KRetrofit.subscriber(call, callback);
        activityRef.get().addRetrofitSubscriber(callback);
    }
    /**
     * Reverses showProgress: hides the indicator and re-enables the commit button, which row taps
     * will not do while the indicator is visible.
     */
    final void hideProgress(){
        commitProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(commitProgress, View.GONE);
        commitButton.setEnabled(true);
    }
    /**
     * Must run after setContentView, since every view is looked up in the dialog's content.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        commitButton = findViewById(R.id.commit_btn);
        commitButtonText = findViewById(R.id.commit_btn_tv);
        commitProgress = findViewById(R.id.commit_btn_progress);
        closeLayout = findViewById(R.id.close_layout);

        closeLayout.setOnClickListener(clickListener);
        commitButton.setOnClickListener(clickListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StudentAdapter();
        recyclerView.setAdapter(adapter);
        // 所有学生均已关联时，按钮显示不同的字样
        boolean all = true;
        // The label check is skipped for a null or empty list, leaving the layout's own text.
        // Example: with three students of which the second is not related, the loop stops there,
        // all becomes false and the normal confirm label is shown.
        if(!CollectionsUtil.isEmpty(students)) {
            for (int i = 0; i < students.size(); i++) {
                if (!students.get(i).isRelation()) {
                    all = false;
                    break;
                }
            }
            commitButtonText.setText(all ? "已全部关联" : "确 定");
        }
        // Disabled until the first row is selected; the row click listener enables it.
        commitButton.setEnabled(false);
    }
    private void showProgress() {
        commitProgress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(commitProgress, View.VISIBLE);
        commitButton.setEnabled(false);
    }
    /**
     * Only stores the inputs; views are found later in onCreate, so none of the view fields can be
     * used until the dialog is shown.
     */
    public RelationStudentDialog(RelationStudentActivity activity, String relationKey,
                                 ArrayList<RelationStudent> students) {
        super(activity,R.style.relation_student_dialog_style);
        this.relationKey = relationKey;
        this.students = students;
        imageLoader = GlideLoader.get(activity);
        selectedStudents = new ArrayList<>();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_relation_student);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Outside taps do not close the dialog.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.getDisplayWidth(getContext());
        // Height is 79% of the display, in integer arithmetic with the multiply first: a 2000 px
        // display gives 2000 * 79 / 100 = 1580 px.
        lp.height = DisplayUtil.getDisplayHeight(getContext())* 79/100;
        window.setAttributes(lp);
        initViews();
    }

    /**
     * 显示弹窗
     */
    public static void show(RelationStudentActivity activity, String relationKey,
                            ArrayList<RelationStudent> students){
        // A fresh dialog is created on each call, and no reference to it is kept after it is
        // shown.
        Dialog dialog = new RelationStudentDialog(activity, relationKey, students);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Reads the outer students list and selectedStudents directly and holds no copy, so changes to
     * either show up on the next bind.
     */
    private class StudentAdapter extends RecyclerView.Adapter<StudentViewHolder>{

        @Override
        public void onBindViewHolder(StudentViewHolder holder, int position) {
            // Every bind resets all the state it touches, since recycled holders carry the
            // previous row's colours, visibilities and listener.
            final RelationStudent student = students.get(position);
            // Only the first row hides its top divider, so lines appear only between rows.
            int topLineVisibility = position == 0 ? View.GONE : View.VISIBLE;
            holder.topSplitLine.setVisibility(topLineVisibility);
            VdsAgent.onSetViewVisibility(holder.topSplitLine, topLineVisibility);
            holder.recentCourseLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.recentCourseLayout, View.GONE);
            // Related students get one colour set plus the overlay views over the avatar and
            // select icon. The else branch restores the other set, which recycling requires.
            if(student.isRelation()){
                holder.nameText.setTextColor(Color.parseColor("#ABB1B4"));
                holder.gradeText.setTextColor(Color.parseColor("#CCCCCC"));
                holder.recentCourseName.setTextColor(Color.parseColor("#7FE7BB"));
                holder.avatarForgetView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.avatarForgetView, View.VISIBLE);
                holder.selectIconForgetView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.selectIconForgetView, View.VISIBLE);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#5A5A5A"));
                holder.gradeText.setTextColor(Color.parseColor("#889399"));
                holder.recentCourseName.setTextColor(Color.parseColor("#00D078"));
                holder.avatarForgetView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.avatarForgetView, View.GONE);
                holder.selectIconForgetView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.selectIconForgetView, View.GONE);
            }
            if(!TextUtils.isEmpty(student.getCurriculumTypeName())){
                holder.recentCourseName.setText("最近报课："+student.getCurriculumTypeName());
                holder.recentCourseLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.recentCourseLayout, View.VISIBLE);
            } else {
                holder.recentCourseLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.recentCourseLayout, View.GONE);
            }
            holder.nameText.setText(student.getName());

            // A missing grade, a grade with an empty id or name, or an empty student name shows
            // the placeholder text and overrides the grade colour chosen above. Otherwise the
            // colour is set again to match the related state.
            if(student.getGrade()==null
                    ||TextUtils.isEmpty(student.getGrade().getId())
                    ||TextUtils.isEmpty(student.getGrade().getName())
                    ||TextUtils.isEmpty(student.getName())) {
                holder.gradeText.setText("未填写年级");
                holder.gradeText.setTextColor(Color.parseColor("#CCCCCC"));
            } else{
                holder.gradeText.setText(student.getGrade().getName());
                holder.gradeText.setTextColor(Color.parseColor(student.isRelation()
                        ? "#ABB1B4" : "#889399"));
            }
            imageLoader.displayImageWithWidth(student.getPortraitUrl(), holder.avatar.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.image_size_avatar), holder.avatar, GlideLoader.DEFAULT_OPTIONS_AVATAR);
            // Related students always show as selected even though they never enter
            // selectedStudents.
            holder.selectIcon.setSelected(student.isRelation() || selectedStudents.contains(student));
            // A new listener is attached on every bind, capturing this row's student and holder.
            holder.itemView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                if(selectedStudents.contains(student)) {
                    selectedStudents.remove(student);
                    holder.selectIcon.setSelected(false);
                    // Removing the last selection disables the commit button; removing one of
                    // several leaves the button as it is.
                    if(selectedStudents.isEmpty()){
                        commitButton.setEnabled(false);
                    }
                } else {
                    selectedStudents.add(student);
                    holder.selectIcon.setSelected(true);
                    // Adding enables the button only when no submit is in progress, so a tap
                    // during a request cannot re-enable it.
                    commitButton.setEnabled(commitProgress.getVisibility() != View.VISIBLE);
                }
            });
            // Related rows are disabled, so taps on them do not reach the click listener and they
            // can never be added to the selection.
            holder.itemView.setEnabled(!student.isRelation());
        }

        @Override
        public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StudentViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_relation_student_rv_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows, so onBindViewHolder is never called against it.
            return students == null ? 0 : students.size();
        }
    }

    /**
     * Holds the row's views, looked up once when the row layout is inflated.
     */
    private class StudentViewHolder extends RecyclerView.ViewHolder{

        TextView nameText, gradeText;
        ImageView avatar;
        View avatarForgetView, selectIcon, selectIconForgetView;
        View recentCourseLayout;
        TextView recentCourseName;
        View topSplitLine;
        public StudentViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            gradeText = itemView.findViewById(R.id.grade_text);
            avatar = itemView.findViewById(R.id.avatar);
            avatarForgetView = itemView.findViewById(R.id.avatar_forget_view);
            selectIcon = itemView.findViewById(R.id.select_icon);
            selectIconForgetView = itemView.findViewById(R.id.select_icon_forget_view);
            recentCourseLayout = itemView.findViewById(R.id.recent_registration_course_layout);
            recentCourseName = itemView.findViewById(R.id.recent_registration_course_name);
            topSplitLine = itemView.findViewById(R.id.top_split_line);
        }
    }
}
