/*
 * Binds a form layout with a FrameLayout root to typed fields. The fields cover an EditText,
 * several TextViews, a button frame with a progress bar, a scroll view and a title bar. Either
 * inflate overload builds the tree and calls bind, which checks each child in the order shown.
 * bind throws with the name of the first id it cannot find, and otherwise passes every view to the
 * private constructor. The root is also exposed as activityRootView, so that field and getRoot
 * return one object.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.progress.circular.CircularProgressBar;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;

public final class ActivityCreatInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final FrameLayout activityRootView;

  /**
   * This field is typed as plain View, so the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View clearNameView;

  @NonNull
  public final TextView createEditGradeTv;

  @NonNull
  public final TextView createEditLocationCity;

  @NonNull
  public final EditText createEditNameEt;

  @NonNull
  public final TextView editNameFormatErrorTv;

  @NonNull
  public final FrameLayout loginBtn;

  @NonNull
  public final CircularProgressBar loginBtnProgress;

  @NonNull
  public final TextView loginBtnTv;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LImageRImageTitle titleView;

  /**
   * Only bind calls this private constructor, and it does so after every looked-up view has passed
   * its null check.
   */
  private ActivityCreatInfoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityRootView, @NonNull View clearNameView,
      @NonNull TextView createEditGradeTv, @NonNull TextView createEditLocationCity,
      @NonNull EditText createEditNameEt, @NonNull TextView editNameFormatErrorTv,
      @NonNull FrameLayout loginBtn, @NonNull CircularProgressBar loginBtnProgress,
      @NonNull TextView loginBtnTv, @NonNull NestedScrollView scrollView,
      @NonNull LImageRImageTitle titleView) {
    this.rootView = rootView;
    this.activityRootView = activityRootView;
    this.clearNameView = clearNameView;
    this.createEditGradeTv = createEditGradeTv;
    this.createEditLocationCity = createEditLocationCity;
    this.createEditNameEt = createEditNameEt;
    this.editNameFormatErrorTv = editNameFormatErrorTv;
    this.loginBtn = loginBtn;
    this.loginBtnProgress = loginBtnProgress;
    this.loginBtnTv = loginBtnTv;
    this.scrollView = scrollView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML produce no layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false gives the root layout params for that
    // parent, and addView then attaches it once. If attachToParent is true and parent is null,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_creat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error below.
    int id;
    // Each lookup sets id first, so after a break id names the view that was missing. If login_btn
    // is absent, the checks before it pass, the progress bar and later views are never looked up,
    // and the error names login_btn.
    missingId: {
      // This cast runs before any lookup. If the root is not a FrameLayout, it throws a
      // ClassCastException at once, even when every child is present.
      FrameLayout activityRootView = (FrameLayout) rootView;

      id = R.id.clear_name_view;
      View clearNameView = rootView.findViewById(id);
      if (clearNameView == null) {
        break missingId;
      }

      id = R.id.create_edit_grade_tv;
      TextView createEditGradeTv = rootView.findViewById(id);
      if (createEditGradeTv == null) {
        break missingId;
      }

      id = R.id.create_edit_location_city;
      TextView createEditLocationCity = rootView.findViewById(id);
      if (createEditLocationCity == null) {
        break missingId;
      }

      id = R.id.create_edit_name_et;
      // If a view carries this id but is not an EditText, the assignment throws a
      // ClassCastException rather than the missing-view error.
      EditText createEditNameEt = rootView.findViewById(id);
      if (createEditNameEt == null) {
        break missingId;
      }

      id = R.id.edit_name_format_error_tv;
      TextView editNameFormatErrorTv = rootView.findViewById(id);
      if (editNameFormatErrorTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      FrameLayout loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_btn_progress;
      CircularProgressBar loginBtnProgress = rootView.findViewById(id);
      if (loginBtnProgress == null) {
        break missingId;
      }

      id = R.id.login_btn_tv;
      TextView loginBtnTv = rootView.findViewById(id);
      if (loginBtnTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRImageTitle titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the cast at the top of the block
      // already succeeded.
      return new ActivityCreatInfoBinding((FrameLayout) rootView, activityRootView, clearNameView,
          createEditGradeTv, createEditLocationCity, createEditNameEt, editNameFormatErrorTv,
          loginBtn, loginBtnProgress, loginBtnTv, scrollView, titleView);
    }
    // The message uses the package:type/entry resource name of the missing id instead of its int
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
