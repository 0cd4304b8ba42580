/*
 * Binds a grade list entry whose FrameLayout root contains one text view. The root is exposed
 * twice, through getRoot and the public gradeListItemRootLayout field, and bind resolves only the
 * text view by ID.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemModifyGradeListItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same object as the root returned by getRoot.
     */
    @NonNull
    public final FrameLayout gradeListItemRootLayout;

    @NonNull
    public final TextView gradeListItemTextView;

    private ItemModifyGradeListItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout gradeListItemRootLayout, @NonNull TextView gradeListItemTextView) {
        this.rootView = rootView;
        this.gradeListItemRootLayout = gradeListItemRootLayout;
        this.gradeListItemTextView = gradeListItemTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModifyGradeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModifyGradeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by addView below, not by the inflater, so it must be false
        // when parent is null.
        View root = inflater.inflate(R.layout.item_modify_grade_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModifyGradeListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException before the text view is checked.
            FrameLayout gradeListItemRootLayout = (FrameLayout) rootView;

            id = R.id.grade_list_item_text_view;
            TextView gradeListItemTextView = rootView.findViewById(id);
            if (gradeListItemTextView == null) {
                break missingId;
            }

            return new ItemModifyGradeListItemBinding((FrameLayout) rootView,
                    gradeListItemRootLayout, gradeListItemTextView);
        }
        // Only the text view can be reported here, because the root entry is never looked up by
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
