/*
 * Binds the learning-material header layout, a LinearLayout root with one required main_title text
 * view. Both inflate overloads delegate to bind, which resolves that single child or throws a
 * NullPointerException naming its resource.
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

public final class ItemLearningMaterialHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView mainTitle;

    private ItemLearningMaterialHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView mainTitle) {
        this.rootView = rootView;
        this.mainTitle = mainTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLearningMaterialHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLearningMaterialHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater, so a null parent is
        // only valid when it is false.
        View root = inflater.inflate(R.layout.item_learning_material_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLearningMaterialHeaderBinding bind(@NonNull View rootView) {
        // With one lookup, a failure can only ever report main_title.
        int id;
        missingId: {
            id = R.id.main_title;
            TextView mainTitle = rootView.findViewById(id);
            if (mainTitle == null) {
                break missingId;
            }

            // Casting happens last, so a missing title is reported before a wrong root type would
            // be.
            return new ItemLearningMaterialHeaderBinding((LinearLayout) rootView, mainTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
