/*
 * Binds the learning-material item layout: a LinearLayout root holding an icon and two text views
 * for name and update time. The inflate overloads inflate the layout and hand the root to bind,
 * while code that already holds the view calls bind directly. Either way, each of the three
 * children must be present or construction fails.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemLearningMaterialBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView materialIcon;

    @NonNull
    public final TextView materialName;

    @NonNull
    public final TextView updateTime;

    private ItemLearningMaterialBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView materialIcon, @NonNull TextView materialName,
            @NonNull TextView updateTime) {
        this.rootView = rootView;
        this.materialIcon = materialIcon;
        this.materialName = materialName;
        this.updateTime = updateTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLearningMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLearningMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout params while addView below
        // does the attaching, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_learning_material, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLearningMaterialBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the exception names whichever child was missing, checked
        // in the order icon, name, update time.
        int id;
        missingId: {
            id = R.id.material_icon;
            ImageView materialIcon = rootView.findViewById(id);
            if (materialIcon == null) {
                break missingId;
            }

            id = R.id.material_name;
            TextView materialName = rootView.findViewById(id);
            if (materialName == null) {
                break missingId;
            }

            id = R.id.update_time;
            TextView updateTime = rootView.findViewById(id);
            if (updateTime == null) {
                break missingId;
            }

            // The cast runs after all lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new ItemLearningMaterialBinding((LinearLayout) rootView, materialIcon,
                    materialName, updateTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
