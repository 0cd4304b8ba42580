/*
 * Shows a screen where the signed-in user picks a school grade for a student and returns the
 * choice to the caller. The screen first draws the grade list cached in SettingsPreferences. It
 * then requests the list from the network, re-sorts it by numeric id, caches it and redraws. The
 * outer adapter splits the sorted list into up to four bands by id range, and each band hosts a
 * three-column grid adapter. selectedIndex is shared by both adapters and is a position in the
 * full sorted list, so each grid adds its band's fixed offset to its own cell index.
 */
package com.syvatro.live.control.userinfo.modify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.preferences.SettingsPreferences;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Grade;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.params.auth.GradeInfoList;

import java.util.ArrayList;

public class ModifyGradeActivity extends BaseActivity{
    private LImageRTextTitle titleView;
    private RecyclerView recyclerView;
    private GradeSectionAdapter sectionAdapter;
    private Student student;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    /**
     * True once a grade list is on screen, from the cache or the network. It decides whether a
     * reload shows the loading tips and whether a failure replaces the content with the error
     * view.
     */
    private boolean dataLoaded = false;

    /**
     * Position of the student's current grade in the sorted grade list, or -1 when nothing
     * matches. The grid cells compare against it to decide which cell is highlighted.
     */
    private int selectedIndex = -1;

    private void closePage(){
       finish();
    }

    private OnSingleClickListener titleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if(view == titleView.getLeftImageView()){
                closePage();
            }
        }
    };

    private void showNetError(){
        gifTipsView.hide();
        recyclerView.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error),getString(R.string.tips_onClick_refresh));
        // Retry runs the whole request again through initData.
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                initData();
            }
        });
    }

    private void showLoading(){
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        commonTipsView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showContent(){
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void initData(){
        // When a cached list is already shown, the request refreshes in the background instead of
        // hiding the list behind the loading tips.
        if(!dataLoaded) {
            showLoading();
        }

        this.addRetrofitSubscriber(KRetrofit.subscriber(
                KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getGrade(),
                new BaseSubscriber<GradeInfoList>(){

                    @Override
                    public void onSuccess(GradeInfoList result) {
                        showContent();
                        // Rebuilds the list ordered by numeric id. Pass i collects every grade
                        // whose id is i+1, so a list of 13 grades with ids 1..13 comes out in
                        // order. A grade whose id is below 1 or above the list size is left out,
                        // and a non-numeric id makes Integer.valueOf throw.
                        ArrayList<Grade> sortGradeList = new ArrayList<>();
                        for (int i = 0; i < result.getGradeList().size(); i++){
                            for (Grade grade : result.getGradeList()) {
                                if(i+1 == Integer.valueOf(grade.getId())){
                                    sortGradeList.add(grade);
                                }
                            }
                        }
                        result.setGradeList(sortGradeList);

                        // Caches the sorted list so that the next opening can draw the grades at
                        // once in initViews.
                        SettingsPreferences.setGradeInfoList(getApplicationContext(),result);
                        dataLoaded = true;
                        // Finds the student's current grade by id. The loop does not break, so if
                        // ids repeat, the last match wins.
                        for(int i = 0; i < result.getGradeList().size(); i++){
                            if(student.getGrade()!=null&&
                                    student.getGrade().getId().equals(result.getGradeList().get(i).getId())){
                                selectedIndex = i;
                            }
                        }
                        sectionAdapter.setGrades(result.getGradeList());
                    }

                    @Override
                    public void onFailed(int code, String msg, boolean isShowMessage) {
                        // A failure replaces the screen with the error tips only when nothing
                        // usable is shown, so a cached list stays visible.
                        if(!dataLoaded || sectionAdapter.getItemCount()<=0) {
                            showNetError();
                        }
                    }
                }));
    }

    private void initEvent() {
        titleView.getLeftImageView().setOnClickListener(titleClickListener);
    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        titleView.setTitle("年级");

        commonTipsView = (CommonTipsView)findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView)findViewById(R.id.gifTipsView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sectionAdapter = new GradeSectionAdapter();

        // Cached list from an earlier successful load. It is drawn before the network request
        // starts, and marking the current grade requires student to be set already.
        GradeInfoList gradeInfoList = SettingsPreferences.getGradeInfoList(this);
        if(gradeInfoList != null) {
            dataLoaded = true;

            for(int i = 0; i < gradeInfoList.getGradeList().size(); i++){
                if(student.getGrade()!=null&&
                        student.getGrade().getId().equals(gradeInfoList.getGradeList().get(i).getId())){
                    selectedIndex = i;
                }
            }
            sectionAdapter.setGrades(gradeInfoList.getGradeList());
        }
        recyclerView.setAdapter(sectionAdapter);
    }


    /**
     * Request code 1015 identifies this screen's result. When a grade is picked, the result is
     * RESULT_OK with the chosen Grade under the extra key grade.
     */
    public static void startForResult(Activity activity,Student student) {
        Intent intent = new Intent(activity,ModifyGradeActivity.class);
        intent.putExtra("student",student);
        activity.startActivityForResult(intent,1015);
    }

    @Override
    protected String getStatisticTag() {
        return "ModifyGradeActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_grade_list);
        // Without a logged-in account the screen closes at once, and no views, data or listeners
        // are set up.
        if (!AccountManager.getInstance().hasUserLogined()){
            finish();
            return;
        }
        // student must be read before initViews, which uses it to mark the current grade from the
        // cache. The grid click handler also reads it.
        student = getIntent().getParcelableExtra("student");
        initViews();
        initData();
        initEvent();
    }

    /**
     * Outer list with one row per non-empty grade band; each row holds its own grid of grades.
     */
    private class GradeSectionAdapter extends RecyclerView.Adapter<GradeSectionAdapter.SectionViewHolder>{
        private ArrayList<Grade> grades = new ArrayList<>();
        private ArrayList<Grade> primaryGrades = new ArrayList<>();
        private ArrayList<Grade> juniorGrades = new ArrayList<>();
        private ArrayList<Grade> seniorGrades = new ArrayList<>();
        private ArrayList<Grade> otherGrades = new ArrayList<>();

        public void setGrades(ArrayList<Grade> grades) {
            // A null list is treated as empty. The full list is kept because selection callbacks
            // look up the chosen grade by its position in it.
            this.grades = grades == null ? new ArrayList<Grade>() : grades;

            primaryGrades.clear();
            juniorGrades.clear();
            seniorGrades.clear();
            otherGrades.clear();
            // Splits by numeric id: 1-6 go to primary, 7-9 to junior, 10-12 to senior and 13 to
            // other. Any other id appears in no band. For example, id 8 goes to juniorGrades.
            for (int i =0; i < this.grades.size(); i++){
                int gradeValue = Integer.valueOf(this.grades.get(i).getId());
                if(1<=gradeValue && gradeValue<=6){
                    primaryGrades.add(this.grades.get(i));
                }else if(7<=gradeValue && gradeValue<=9){
                    juniorGrades.add(this.grades.get(i));
                }else if(10<=gradeValue && gradeValue<=12){
                    seniorGrades.add(this.grades.get(i));
                }else if(13 == gradeValue){
                    otherGrades.add(this.grades.get(i));
                }
            }


            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new SectionViewHolder(LayoutInflater.from(ModifyGradeActivity.this).inflate(
                    R.layout.item_modify_grade_list, viewGroup,false));
        }

        private void finishWithGrade(Grade grade){
            Intent intent = new Intent();
            intent.putExtra("grade",grade);
            setResult(RESULT_OK,intent);
            finish();
        }

        @Override
        public void onBindViewHolder(@NonNull SectionViewHolder viewHolder, final int i) {
            // Each bind installs a fresh three-column grid and a new row adapter, so the grid
            // reflects the current band list and selectedIndex.
            viewHolder.sectionRecycler.setLayoutManager(new GridLayoutManager(ModifyGradeActivity.this,3));
            // Section positions 0 to 3 map in order to primary, junior, senior and other. The
            // offsets 0, 6, 9 and 12 equal the number of grades before each band when ids 1..13
            // are all present.
            if(i == 0) {
                viewHolder.titleText.setText("小学");
                viewHolder.sectionRecycler.setAdapter(new GradeRowAdapter(primaryGrades,0).setListener(new OnGradeSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // position is already offset into the full list. Tapping the second junior
                        // cell gives 6+1 = 7, and grades.get(7) is the grade with id 8 in a
                        // complete sorted list. The highlight is updated, then the grade is
                        // returned and the screen finishes.
                        selectedIndex = position;
                        notifyDataSetChanged();
                        finishWithGrade(grades.get(position));
                    }
                }));
            }else if(i == 1) {
                viewHolder.titleText.setText("初中");
                viewHolder.sectionRecycler.setAdapter(new GradeRowAdapter(juniorGrades,6).setListener(new OnGradeSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        finishWithGrade(grades.get(position));
                    }
                }));
            }else if(i == 2) {
                viewHolder.titleText.setText("高中");
                viewHolder.sectionRecycler.setAdapter(new GradeRowAdapter(seniorGrades,9).setListener(new OnGradeSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        finishWithGrade(grades.get(position));
                    }
                }));
            }else if(i == 3) {
                viewHolder.titleText.setText("其他");
                viewHolder.sectionRecycler.setAdapter(new GradeRowAdapter(otherGrades,12).setListener(new OnGradeSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        finishWithGrade(grades.get(position));
                    }
                }));

            }
        }

        @Override
        public int getItemCount() {
            // Counts only the non-empty bands, so a list holding just ids 1-6 yields a single
            // section row.
            int groupCount = 0;
            if(primaryGrades!=null && !primaryGrades.isEmpty()){
                groupCount++;
            }
            if(juniorGrades!=null && !juniorGrades.isEmpty()){
                groupCount++;
            }
            if(seniorGrades!=null && !seniorGrades.isEmpty()){
                groupCount++;
            }
            if(otherGrades!=null && !otherGrades.isEmpty()){
                groupCount++;
            }
            return grades==null ? 0 : groupCount;
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            RecyclerView sectionRecycler;
            public SectionViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView)itemView.findViewById(R.id.modify_grade_text);
                sectionRecycler = (RecyclerView)itemView.findViewById(R.id.modify_grade_recycler_layout);
            }
        }
    }

    interface OnGradeSelectedListener{
        void onItemSelected(int position);
    }

    /**
     * Grid for one band's grades. gradeOffset converts a cell index into a position in the full
     * sorted list.
     */
    class GradeRowAdapter extends RecyclerView.Adapter<GradeRowAdapter.GradeViewHolder>{
        private ArrayList<Grade> grades = new ArrayList<>();
        private int gradeOffset;
        private OnGradeSelectedListener listener;

        public GradeRowAdapter(ArrayList<Grade> grades,int gradeOffset) {
            this.grades = grades;
            this.gradeOffset = gradeOffset;
        }

        @NonNull
        @Override
        public GradeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new GradeViewHolder(getLayoutInflater().inflate(
                    R.layout.item_modify_grade_list_item, viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull GradeViewHolder viewHolder, final int i) {
                // A cell is highlighted when its full-list position equals selectedIndex. The
                // background and the text colour follow the same test.
                viewHolder.rootLayout.setBackgroundResource(
                        selectedIndex == gradeOffset+i ?
                                R.drawable.item_modify_grade_layout_selected :
                                R.drawable.item_modify_grade_layout_normal);
                viewHolder.rootLayout.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // When the student already has a grade, tapping the cell with that same id
                        // does nothing and the screen stays open. Otherwise the tap reports the
                        // cell's full-list position.
                        if (listener != null && student.getGrade() != null) {
                            if (!student.getGrade().getId().equals(grades.get(i).getId())) {
                                listener.onItemSelected(gradeOffset+i);
                            }
                        } else {
                            listener.onItemSelected(gradeOffset+i);
                        }
                    }
                });
                viewHolder.gradeTextView.setTextColor(
                        Color.parseColor(selectedIndex == gradeOffset+i ? "#5F74FF" : "#5A5A5A"));
                viewHolder.gradeTextView.setText(grades.get(i).getName());
        }

        /**
         * Returns this so that creating the adapter and setting its listener fit in one
         * expression.
         */
        public GradeRowAdapter setListener(OnGradeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public int getItemCount() {
            return grades == null ? 0 : grades.size();
        }

        class GradeViewHolder extends RecyclerView.ViewHolder {
            View rootLayout;
            TextView gradeTextView;
            public GradeViewHolder(View itemView) {
                super(itemView);
                rootLayout = itemView.findViewById(R.id.grade_list_item_root_layout);
                gradeTextView = (TextView)itemView.findViewById(R.id.grade_list_item_text_view);
            }
        }
    }
}
