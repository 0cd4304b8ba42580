/*
 * Wraps the inflated footer layout, whose root must be a LinearLayout and which exposes no child
 * views; both inflate overloads end in bind, which only null-checks and casts the root.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ItemHomePageFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ItemHomePageFooterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomePageFooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails here with ClassCastException, not with a missing-ID
        // error.
        return new ItemHomePageFooterBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ItemHomePageFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomePageFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it; attaching is
        // left to the explicit addView below, so attachToParent set to true with a null parent
        // throws.
        View root = inflater.inflate(R.layout.item_home_page_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
