/*
 * Binds the item__teacher_introduce layout, rooted at a LinearLayout, to its introduce_content and
 * introduce_title text views. The inflate overloads inflate the layout and pass the root to bind.
 * bind finds both views by ID and builds the binding only when both exist.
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

public final class ItemTeacherIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView introduceContent;

  @NonNull
  public final TextView introduceTitle;

  private ItemTeacherIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView introduceContent, @NonNull TextView introduceTitle) {
    this.rootView = rootView;
    this.introduceContent = introduceContent;
    this.introduceTitle = introduceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false so it returns the layout root. A non-null parent only
    // supplies LayoutParams here, and the root is attached to it by addView below.
    View root = inflater.inflate(R.layout.item__teacher_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherIntroduceBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so its ID can be reported.
    int id;
    // introduce_content is looked up first, so when both views are missing the exception names
    // introduce_content.
    missingId: {
      id = R.id.introduce_content;
      TextView introduceContent = rootView.findViewById(id);
      if (introduceContent == null) {
        break missingId;
      }

      id = R.id.introduce_title;
      TextView introduceTitle = rootView.findViewById(id);
      if (introduceTitle == null) {
        break missingId;
      }

      return new ItemTeacherIntroduceBinding((LinearLayout) rootView, introduceContent,
          introduceTitle);
    }
    // getResourceName converts the ID of the failed lookup into a readable name for the message.
    // That ID is kept in id because id is set before each findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
