/*
 * Binds a list-item layout whose LinearLayout root holds a label text view and a nested
 * RecyclerView. Inflation and direct binding both end in bind, which requires the recycler first
 * and the text view second. The binding itself sets no adapter or layout manager on the
 * RecyclerView.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemModifyGradeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView modifyGradeRecyclerLayout;

    @NonNull
    public final TextView modifyGradeText;

    private ItemModifyGradeListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView modifyGradeRecyclerLayout, @NonNull TextView modifyGradeText) {
        this.rootView = rootView;
        this.modifyGradeRecyclerLayout = modifyGradeRecyclerLayout;
        this.modifyGradeText = modifyGradeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModifyGradeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModifyGradeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params sized for that parent; the
        // optional attach happens in the next step and needs parent non-null.
        View root = inflater.inflate(R.layout.item_modify_grade_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModifyGradeListBinding bind(@NonNull View rootView) {
        // Holds the current lookup's ID; if both children are missing, only the recycler's ID is
        // reported, since its check runs first.
        int id;
        missingId: {
            id = R.id.modify_grade_recycler_layout;
            RecyclerView modifyGradeRecyclerLayout = rootView.findViewById(id);
            if (modifyGradeRecyclerLayout == null) {
                break missingId;
            }

            id = R.id.modify_grade_text;
            TextView modifyGradeText = rootView.findViewById(id);
            if (modifyGradeText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both children resolve.
            return new ItemModifyGradeListBinding((LinearLayout) rootView,
                    modifyGradeRecyclerLayout, modifyGradeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
