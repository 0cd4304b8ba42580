/*
 * Holds typed references to the views of the item_ktt_khlx layout so callers avoid repeated
 * lookups. Callers either inflate the layout through one of the inflate overloads, which delegate
 * to bind, or call bind on an already inflated view. bind looks up each required child by ID in a
 * fixed order and fails fast on the first one that is absent. The root LinearLayout is stored
 * twice: as the private root returned by getRoot and as the public rootView field.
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

public final class ItemKttKhlxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView num;

    @NonNull
    public final TextView redPoint;

    /**
     * Same object as root; bind fills both from the one root view.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    private ItemKttKhlxBinding(@NonNull LinearLayout root, @NonNull ImageView arrow,
            @NonNull TextView num, @NonNull TextView redPoint, @NonNull LinearLayout rootView,
            @NonNull TextView status, @NonNull TextView time, @NonNull TextView title) {
        this.root = root;
        this.arrow = arrow;
        this.num = num;
        this.redPoint = redPoint;
        this.rootView = rootView;
        this.status = status;
        this.time = time;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemKttKhlxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemKttKhlxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params during inflation; a true attachToParent needs a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.item_ktt_khlx, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemKttKhlxBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break it names the first
        // required view that was not found.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.num;
            TextView num = rootView.findViewById(id);
            if (num == null) {
                break missingId;
            }

            id = R.id.red_point;
            TextView redPoint = rootView.findViewById(id);
            if (redPoint == null) {
                break missingId;
            }

            // The root itself is reused as rootView instead of being looked up, so it can never be
            // reported missing; a root that is not a LinearLayout throws ClassCastException.
            LinearLayout rootView1 = (LinearLayout) rootView;

            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            return new ItemKttKhlxBinding((LinearLayout) rootView, arrow, num, redPoint, rootView1,
                    status, time, title);
        }
        // Example: if arrow and num resolve but red_point does not, id is still R.id.red_point and
        // the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
