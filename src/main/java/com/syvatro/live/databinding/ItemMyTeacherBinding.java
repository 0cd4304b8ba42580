/*
 * Binds a teacher row: a LinearLayout root with a rounded avatar image and two text views for name
 * and type. Inflation goes through the inflate overloads into bind. bind resolves the avatar, then
 * the name, then the type, throwing a NullPointerException with the first missing view's resource
 * name.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class ItemMyTeacherBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as RoundedImageView, so the layout's avatar_image must be that class or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView teacherName;

    @NonNull
    public final TextView teacherType;

    private ItemMyTeacherBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView avatarImage, @NonNull TextView teacherName,
            @NonNull TextView teacherType) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.teacherName = teacherName;
        this.teacherType = teacherType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMyTeacherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMyTeacherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView after inflation, so a null parent is only allowed
        // when it is false.
        View root = inflater.inflate(R.layout.item_my_teacher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMyTeacherBinding bind(@NonNull View rootView) {
        // Set before each lookup so that the error path can name the view that was not found.
        int id;
        missingId: {
            id = R.id.avatar_image;
            RoundedImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.teacher_name;
            TextView teacherName = rootView.findViewById(id);
            if (teacherName == null) {
                break missingId;
            }

            id = R.id.teacher_type;
            TextView teacherType = rootView.findViewById(id);
            if (teacherType == null) {
                break missingId;
            }

            // Casting the root is deferred until every child is found.
            return new ItemMyTeacherBinding((LinearLayout) rootView, avatarImage, teacherName,
                    teacherType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
