/*
 * Inflates or wraps the activity_test_danmu layout and keeps typed references to its FrameLayout
 * root and one Button. Both inflate overloads end in bind. bind looks up the button by id and
 * throws with the id's resource name when the button is absent.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

public final class ActivityTestDanmuBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final FrameLayout container;

    private ActivityTestDanmuBinding(@NonNull FrameLayout rootView, @NonNull Button button,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.button = button;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestDanmuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestDanmuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root get layout params from it without being added.
        // Attaching happens below only on request, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_test_danmu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestDanmuBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            Button button = (Button) rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            // container is the root view itself, cast rather than looked up, so it can never be
            // missing. A root that is not a FrameLayout fails here with a ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            return new ActivityTestDanmuBinding((FrameLayout) rootView, button, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
