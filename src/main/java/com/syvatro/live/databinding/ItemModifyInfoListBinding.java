/*
 * Binds a row of the modify-info list: a LinearLayout root with a left text view, a right text
 * view, a selection image and an arrow image. Both inflate overloads route the inflated root into
 * bind. bind resolves the four children in the order arrow, right text, select image, text and
 * fails on the first one missing. The binding sets no text or visibility itself.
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

public final class ItemModifyInfoListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView rightTextview;

    @NonNull
    public final ImageView selectImage;

    @NonNull
    public final TextView textview;

    private ItemModifyInfoListBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowImage,
            @NonNull TextView rightTextview, @NonNull ImageView selectImage,
            @NonNull TextView textview) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.rightTextview = rightTextview;
        this.selectImage = selectImage;
        this.textview = textview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModifyInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModifyInfoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params; attaching is a separate addView, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.item_modify_info_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModifyInfoListBinding bind(@NonNull View rootView) {
        // Carries the ID of the most recent lookup into the error path below.
        int id;
        missingId: {
            id = R.id.arrow_image;
            ImageView arrowImage = rootView.findViewById(id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.right_textview;
            TextView rightTextview = rootView.findViewById(id);
            if (rightTextview == null) {
                break missingId;
            }

            id = R.id.select_image;
            ImageView selectImage = rootView.findViewById(id);
            if (selectImage == null) {
                break missingId;
            }

            // This is the last check; reaching the constructor means all four children were found.
            id = R.id.textview;
            TextView textview = rootView.findViewById(id);
            if (textview == null) {
                break missingId;
            }

            return new ItemModifyInfoListBinding((LinearLayout) rootView, arrowImage, rightTextview,
                    selectImage, textview);
        }
        // Example: if only select_image is absent, the arrow and right text checks pass, id is
        // R.id.select_image, and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
