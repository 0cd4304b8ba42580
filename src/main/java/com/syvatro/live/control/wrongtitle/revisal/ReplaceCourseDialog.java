/*
 * Bottom-sheet dialog that lists the courses of one subject and draws the entry at selectedIndex
 * in green with a check icon and a left tag. onCreate sizes the window, builds a CourseAdapter
 * over the current list and binds the root and cancel views to one shared click listener. Each row
 * gets its own CourseItemClickListener that carries its position. Every dismiss, whatever closes
 * the dialog, reports selectedIndex to the CourseSelectListener after the window has closed.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.domain.wrongtitle.CourseList;

import java.util.ArrayList;
import java.util.List;

public class ReplaceCourseDialog extends Dialog  {

    /**
     * The constructor replaces this empty list with the caller's list without copying it, so
     * outside changes appear after refreshAdapter.
     */
    private List<CourseList.CourseListItem> courseList = new ArrayList<>();
    private CourseAdapter adapter;
    private ListView listView;
    View rootLayout;
    TextView cancelView;
    private TextView currentCourseText;
    private OnSingleClickListener clickListener = new CourseDialogClickListener(this);
    private String subjectName;
    /**
     * The row to highlight, read by getView and reported on dismiss; the constructor does not
     * range-check it.
     */
    int selectedIndex;
    private CourseSelectListener listener;

    public ReplaceCourseDialog(Context context, String subjectName, List<CourseList.CourseListItem> courseList, int selectedIndex, CourseSelectListener listener) {
        super(context, R.style.modify_materail_dialog_style);
        this.subjectName = subjectName;
        this.courseList = courseList;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    private void bindViews(){
        rootLayout = findViewById(R.id.root_layout);
        listView = (ListView)findViewById(R.id.list_view);
        cancelView = (TextView)findViewById(R.id.cancel);
        currentCourseText = (TextView) findViewById(R.id.current);
        currentCourseText.setText("学科："+subjectName);

        adapter = new CourseAdapter(courseList);
        listView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        // The listener runs after super.dismiss and is called even when nothing changed, as on
        // cancel or an outside tap.
        super.dismiss();
        if(listener != null) {
            listener.onCourseSelected(selectedIndex);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_replace_course);
        Window window = this.getWindow();
        // Bottom-anchored, full width and content height; an outside tap cancels the dialog, which
        // also reports the selection through dismiss.
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // bindViews must run first because bindClickListeners uses the views it looks up.
        bindViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        rootLayout.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    class CourseAdapter extends BaseAdapter {

        private List<CourseList.CourseListItem> classHourList;

        public CourseAdapter(List<CourseList.CourseListItem> classHourList) {
            this.classHourList = classHourList;
        }

        /**
         * Lets code that holds only the adapter reach the enclosing dialog.
         */
        ReplaceCourseDialog dialog() {
            return ReplaceCourseDialog.this;
        }

        @Override
        public int getCount() {
            // A null list shows as zero rows, so getView is never asked for one.
            return classHourList == null ? 0 : classHourList.size();
        }

        @Override
        public Object getItem(int position) {
            return classHourList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows take their holder from the tag, while new rows inflate the item layout
            // and cache its three views.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choice_version_list, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.textview);
                holder.leftTag = convertView.findViewById(R.id.left_tag);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CourseList.CourseListItem item = classHourList.get(position);
            holder.nameText.setText(item.getName());

            // Both branches set the colour and both visibilities because a recycled row may still
            // carry an earlier highlight; INVISIBLE keeps the space of the tag and icon so the
            // names stay aligned.
            if(position == selectedIndex){
                holder.nameText.setTextColor(Color.parseColor("#00D078"));
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.leftTag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.leftTag, View.VISIBLE);
            }else{
                holder.nameText.setTextColor(Color.parseColor("#5A5A5A"));
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.leftTag.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(holder.leftTag, View.INVISIBLE);
            }

            // Top padding is forced to 0 on every bind, while the other sides keep their current
            // values.
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), convertView.getPaddingBottom());
            // A new listener on every bind ties the click to this row's current position, not the
            // position the recycled view last showed.
            convertView.setOnClickListener(new CourseItemClickListener(this, position));

            return convertView;
        }

        private class ViewHolder{
            TextView nameText;
            View leftTag;
            ImageView checkIcon;
        }
    }

    /**
     * The index must be from 0 to size minus 1, or an ArrayIndexOutOfBoundsException is thrown, so
     * any index fails on an empty list; listView only exists after onCreate.
     */
    public void scrollToCourse(int index){
        if (index < 0 || index >= courseList.size()) {
            throw new ArrayIndexOutOfBoundsException("不能小于0或大于等于数组长度！");
        }
        listView.setSelection(index);
    }

    /**
     * Uses the same bounds check as scrollToCourse; the highlight changes on screen only after
     * refreshAdapter.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex < 0 || selectedIndex >= courseList.size()) {
            throw new ArrayIndexOutOfBoundsException("不能小于0或大于等于数组长度！");
        }
        this.selectedIndex = selectedIndex;
    }

    public void refreshAdapter(){
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter keeps the list it was given in onCreate, so after that point the new list only
     * feeds the bounds checks above.
     */
    public void setCourseList(List<CourseList.CourseListItem> courseList) {
        this.courseList = courseList;
    }

    /**
     * Drops the listener and adapter only when both listView and adapter are set, so after release
     * a dismiss no longer reports; before onCreate it does nothing.
     */
    public void release(){
        if(listView != null){
            if(adapter != null) {
                listener = null;
                adapter = null;
            }
            listView = null;
        }
    }

    /**
     * Receives selectedIndex on every dismiss, not only when a new row is picked.
     */
    public interface CourseSelectListener{
        void onCourseSelected(int position);

    }
}
