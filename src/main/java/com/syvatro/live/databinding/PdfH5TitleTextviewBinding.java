/*
 * Wraps a layout whose root is a single TextView, so the binding holds no child fields and bind
 * does no id lookups.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;

import java.util.Objects;

public final class PdfH5TitleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootTextView;

  private PdfH5TitleTextviewBinding(@NonNull TextView rootTextView) {
    this.rootTextView = rootTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootTextView;
  }

  @NonNull
  public static PdfH5TitleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfH5TitleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pdf_h5_title_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfH5TitleTextviewBinding bind(@NonNull View rootView) {
    // This null check is the only validation. A root that is not a TextView throws
    // ClassCastException at the cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new PdfH5TitleTextviewBinding((TextView) rootView);
  }
}
