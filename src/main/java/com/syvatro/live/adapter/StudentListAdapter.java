/*
 * Shows a list of students, each row with a name and a grade, and keeps one row as the selected
 * one. A tap stores the row's position in selected and redraws every row, so only that row shows
 * the selected state and icon. It then tells the click listener and then the select listener, in
 * that order. Replacing the list clears the selection.
 */
package com.syvatro.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.R;
import com.syvatro.live.domain.user.Student;

import java.util.ArrayList;
import java.util.List;

/**
 * The students of an account, one row each (name and grade); a tapped row is marked selected and
 * reported to the listeners.
 */
public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.StudentHolder> {

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position, int viewType);
    }

    public interface OnStudentSelectListener {
        void onStudentSelect(Student student, int position);
    }

    private final LayoutInflater inflater;
    private List<Student> students = new ArrayList<>();
    /**
     * This is the position of the selected row; -1 means none, so no row matches it.
     */
    private int selected = -1;
    private onRecyclerViewItemClickListener itemClickListener;
    private OnStudentSelectListener studentSelectListener;

    public StudentListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<Student> students) {
        setStudents(students);
        notifyDataSetChanged();
    }

    /**
     * A null list becomes an empty one, so getItemCount always has a list to size. This method
     * does not notify, so a caller other than setData must call a notify method itself.
     */
    public void setStudents(List<Student> students) {
        this.students = students == null ? new ArrayList<>() : students;
        selected = -1;
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnStudentSelectListener(OnStudentSelectListener listener) {
        studentSelectListener = listener;
    }

    @NonNull
    @Override
    public StudentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudentHolder(inflater.inflate(R.layout.dialog_relation_student_rv_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudentHolder holder, int position) {
        Student student = students.get(position);
        holder.name.setText(student.getName());
        // A student without a grade shows an empty grade, so a reused row does not keep the
        // previous student's text.
        holder.grade.setText(student.getGrade() == null ? "" : student.getGrade().getName());
        holder.itemView.setSelected(position == selected);
        holder.selectIcon.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not taken from onBindViewHolder, because rows
            // can move after binding. NO_POSITION means the row has no current place in the
            // adapter, and the tap is dropped.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            selected = at;
            // Every row is rebound, so the previously selected row loses its mark.
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, at, getItemViewType(at));
            }
            if (studentSelectListener != null) {
                studentSelectListener.onStudentSelect(students.get(at), at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    static class StudentHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView grade;
        final View selectIcon;

        StudentHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            grade = itemView.findViewById(R.id.grade_text);
            selectIcon = itemView.findViewById(R.id.select_icon);
        }
    }
}
