/*
 * Lets the user sort wrong-question subjects into added and not-added groups, then hands the list
 * back to the caller. startForResult sends the list from WrongTitlesFragment under TOEDITSUBJECTS
 * with request code 1061. onCreate takes the list from saved state first, falling back to the
 * intent. It then builds the views, and the adapter reorders the list into added subjects first
 * and not-added subjects after. The back key returns the current list under BACKTOEDITSUBJECTS
 * with RESULT_OK. The activity's subjects field is the one list that the adapter, the saved state
 * and the result all read, and updateSubjects replaces it.
 */
package com.syvatro.live.control.wrongtitle.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrivel.student.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.wrongtitle.WrongTitleSubjectInfo;
import com.syvatro.live.util.CurriculumColorUtil;

import java.util.ArrayList;

/**
 * 编辑显示的科目
 */
public class EditWrongtitleSubjectActivity extends BaseActivity {
    public static final  String TOEDITSUBJECTS = "TOEDITSUBJECTS";
    public static final String BACKTOEDITSUBJECTS = "BACKTOEDITSUBJECTS";
    /**
     * Starts empty, so the adapter shows no rows if neither saved state nor the intent supplies a
     * list.
     */
    ArrayList<WrongTitleSubjectInfo> subjects = new ArrayList<>();
    LImageRTextTitle titleView;
    private ListView listView;
    GifTipsView tipsView;
    SubjectAdapter adapter;
    private OnSingleClickListener backClickListener = new BackClickListener(this);


    private void setListeners() {
        titleView.getLeftImageView().setOnClickListener(backClickListener);
    }

    private void initViews() {
        titleView = (LImageRTextTitle) findViewById(R.id.title_view);
        listView = (ListView) findViewById(R.id.listview);
        tipsView = (GifTipsView) findViewById(R.id.gifTipsView);

        titleView.getLeftImageView().setOnClickListener(backClickListener);

        adapter = new SubjectAdapter(this);
        listView.setAdapter(adapter);
        // The adapter must be set before this call, because updateSubjects reorders the list and
        // then notifies the adapter.
        adapter.updateSubjects(subjects);
    }

    /**
     * The caller receives the edited list in its result callback under request code 1061.
     */
    public static void  startForResult(WrongTitlesFragment titlesFragment, ArrayList<WrongTitleSubjectInfo> subjects) {
        Intent intent = new Intent(titlesFragment.getContext(), EditWrongtitleSubjectActivity.class);
        intent.putParcelableArrayListExtra(TOEDITSUBJECTS, subjects);
        titlesFragment.startActivityForResult(intent, 1061);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_subject);
        // Saved state wins over the intent, so a recreated activity keeps the reordered list
        // rather than the original one.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList(TOEDITSUBJECTS) != null) {
            subjects = savedInstanceState.getParcelableArrayList(TOEDITSUBJECTS);
        }
        else if (getIntent().getParcelableArrayListExtra(TOEDITSUBJECTS) != null) {
            subjects = getIntent().getParcelableArrayListExtra(TOEDITSUBJECTS);
        }

        initViews();
        setListeners();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through finishWithResult so the caller always gets the list. Other
        // keys are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra, so the restore branch in onCreate finds the
        // current list.
        outState.putParcelableArrayList(TOEDITSUBJECTS, subjects);
    }

    @Override
    protected String getStatisticTag() {
        return EditWrongtitleSubjectActivity.class.getSimpleName();
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }


    public class SubjectAdapter extends BaseAdapter {
        private Context context;
        /**
         * Index of the first not-added subject, which is also the number of added subjects.
         */
        int headerPosition;
        RequestCallback<EmptyEntity> requestCallback;

        public SubjectAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return subjects.size();
        }

        @Override
        public Object getItem(int position) {
            return subjects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubjectViewHolder holder;
            View view;
            // Follows the usual recycle pattern: a new row is inflated and tagged with its holder,
            // while a reused row gets its holder back from the tag.
            if (convertView == null) {
                holder = new SubjectViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_edit_wrongtitle_subjects, null);
                holder.bindViews(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (SubjectViewHolder) convertView.getTag();
            }
            holder.bindData(position);
            return view;
        }

        // 已添加的科目排在前面，未添加的排在后面
        public void updateSubjects(ArrayList<WrongTitleSubjectInfo> subjects) {
            // After sortSubject runs on the given list, two passes copy it while keeping that
            // order. Shown subjects are copied first, then hidden ones. For example, with A and C
            // shown and B hidden, the result is A, C, B and headerPosition is 2. If every subject
            // is hidden, headerPosition is 0. If every subject is shown, it equals the list size.
            WrongTitleSubjectInfo.sortSubject(subjects);
            ArrayList<WrongTitleSubjectInfo> newSubjects = new ArrayList<>();
            int templateSize = subjects.size();
            for (int i = 0; i < templateSize; i++) {
                if (subjects.get(i).isShow()) {
                    newSubjects.add(subjects.get(i));
                }
            }
            headerPosition = newSubjects.size();
            for (int i = 0; i < templateSize; i++) {
                if (!subjects.get(i).isShow()) {
                    newSubjects.add(subjects.get(i));
                }
            }
            // The outer field is replaced, so getCount, getItem and bindData all read the
            // reordered list.
            EditWrongtitleSubjectActivity.this.subjects = newSubjects;

            notifyDataSetChanged();
        }

        class SubjectViewHolder {
            private LinearLayout headerLayout;
            private ImageView subjectImage;
            private TextView headerText;
            private TextView subjectName;
            private TextView revisedCount;
            private TextView totalCount;
            private RelativeLayout clickLayout;
            private View rightImage;
            private View topDivider;
            private View bottomDivider;


            void bindViews(View view) {
                headerLayout = (LinearLayout) view.findViewById(R.id.header);
                subjectImage = (ImageView) view.findViewById(R.id.subject_image);
                headerText = (TextView) view.findViewById(R.id.header_text);
                subjectName = (TextView) view.findViewById(R.id.subject_name);
                revisedCount = (TextView) view.findViewById(R.id.revised_count);
                totalCount = (TextView) view.findViewById(R.id.total_count);
                clickLayout = (RelativeLayout) view.findViewById(R.id.click_layout);
                rightImage = view.findViewById(R.id.right_image);
                topDivider = view.findViewById(R.id.top_divider_view);
                bottomDivider = view.findViewById(R.id.bottom_divider_view);
            }

            void bindData(int position) {
                WrongTitleSubjectInfo subjectInfo = subjects.get(position);
                subjectImage.setImageResource(CurriculumColorUtil.getSubjectIcon(subjectInfo.getId()));
                subjectName.setText(subjectInfo.getName());
                // Checked before position 0, so when no subject is added, row 0 gets the "未添加"
                // header instead of "已添加". When every subject is added, no row matches
                // headerPosition.
                if (position == headerPosition) {
                    headerLayout.setVisibility(View.VISIBLE);
                    headerText.setText("未添加");
                    topDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                    if (position == 0) {
                        headerLayout.setVisibility(View.VISIBLE);
                        headerText.setText("已添加");
                    } else {
                        headerLayout.setVisibility(View.GONE);
                    }
                }
                // Only the last row shows the bottom divider.
                if (position == getCount() - 1) {
                    bottomDivider.setVisibility(View.VISIBLE);
                } else{
                    bottomDivider.setVisibility(View.GONE);
                }
                // The revised count is total minus unrevised. For example, a total of 10 with 4
                // unrevised shows 6.
                revisedCount.setText((subjectInfo.getTotalCount() - subjectInfo.getUnRevisedCount()) + "");
                totalCount.setText(subjectInfo.getTotalCount() + "");
                // Added rows get the delete background and not-added rows get the add background.
                if (position < headerPosition) {
                    rightImage.setBackgroundResource(R.drawable.selector_bg_delete_subject);
                } else {
                    rightImage.setBackgroundResource(R.drawable.selector_bg_add_subject);
                }
                // A new listener is made on every bind, so a recycled row always acts on its
                // current position and subject.
                clickLayout.setOnClickListener(new SubjectClickListener(this, position, subjectInfo));
            }

        }
    }

    final void finishWithResult() {
        Intent intent = new Intent();
        // Sends back the adapter's reordered list, not the list that was passed in.
        intent.putParcelableArrayListExtra(BACKTOEDITSUBJECTS, subjects);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
