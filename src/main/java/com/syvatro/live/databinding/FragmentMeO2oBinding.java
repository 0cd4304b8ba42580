/*
 * Binds a layout whose top element is a NestedScrollView to fourteen typed child fields: a
 * RoundedImageView, seven LinearLayouts and six TextViews. The inflate overloads create the tree
 * and defer to bind, which checks every child in alphabetical field order and constructs the
 * binding only when none is null. Because the fields are final and public, callers read the views
 * directly after binding, while the root stays private behind getRoot.
 */
package com.syvatro.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;

public final class FragmentMeO2oBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView rather than a LinearLayout, so both getRoot's return type and
   * the cast in bind depend on the layout keeping a scrolling top element.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  /**
   * Several fields ending in Container are TextViews rather than layouts, so code that adds
   * children to them will not compile against these types.
   */
  @NonNull
  public final TextView centerCourseContainer;

  @NonNull
  public final LinearLayout classHourContainer;

  @NonNull
  public final TextView errorBookContainer;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout learningMaterialContainer;

  @NonNull
  public final LinearLayout myTeacherContainer;

  @NonNull
  public final TextView myTestContainer;

  @NonNull
  public final LinearLayout personalHeaderBg;

  @NonNull
  public final LinearLayout settingContainer;

  @NonNull
  public final TextView updateDot;

  @NonNull
  public final TextView userInfo;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout xiaoCloudContainer;

  /**
   * Takes fourteen view parameters plus the root, in the same order bind resolves them; only bind
   * calls this, after its null checks.
   */
  private FragmentMeO2oBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatarImage, @NonNull TextView centerCourseContainer,
      @NonNull LinearLayout classHourContainer, @NonNull TextView errorBookContainer,
      @NonNull LinearLayout feedback, @NonNull LinearLayout learningMaterialContainer,
      @NonNull LinearLayout myTeacherContainer, @NonNull TextView myTestContainer,
      @NonNull LinearLayout personalHeaderBg, @NonNull LinearLayout settingContainer,
      @NonNull TextView updateDot, @NonNull TextView userInfo, @NonNull TextView userName,
      @NonNull LinearLayout xiaoCloudContainer) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.centerCourseContainer = centerCourseContainer;
    this.classHourContainer = classHourContainer;
    this.errorBookContainer = errorBookContainer;
    this.feedback = feedback;
    this.learningMaterialContainer = learningMaterialContainer;
    this.myTeacherContainer = myTeacherContainer;
    this.myTestContainer = myTestContainer;
    this.personalHeaderBg = personalHeaderBg;
    this.settingContainer = settingContainer;
    this.updateDot = updateDot;
    this.userInfo = userInfo;
    this.userName = userName;
    this.xiaoCloudContainer = xiaoCloudContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeO2oBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created with no parent layout params
    // and left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeO2oBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens in the addView call below, so the
    // binding is built the same way in both cases; a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_me_o2o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeO2oBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // With fourteen checks, a layout missing both feedback and user_name reports feedback, the
    // fifth lookup, because the block exits at the first null.
    missingId: {
      id = R.id.avatar_image;
      RoundedImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.center_course_container;
      TextView centerCourseContainer = rootView.findViewById(id);
      if (centerCourseContainer == null) {
        break missingId;
      }

      id = R.id.class_hour_container;
      LinearLayout classHourContainer = rootView.findViewById(id);
      if (classHourContainer == null) {
        break missingId;
      }

      id = R.id.error_book_container;
      TextView errorBookContainer = rootView.findViewById(id);
      if (errorBookContainer == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.learning_material_container;
      LinearLayout learningMaterialContainer = rootView.findViewById(id);
      if (learningMaterialContainer == null) {
        break missingId;
      }

      id = R.id.my_teacher_container;
      LinearLayout myTeacherContainer = rootView.findViewById(id);
      if (myTeacherContainer == null) {
        break missingId;
      }

      id = R.id.my_test_container;
      TextView myTestContainer = rootView.findViewById(id);
      if (myTestContainer == null) {
        break missingId;
      }

      id = R.id.personal_header_bg;
      LinearLayout personalHeaderBg = rootView.findViewById(id);
      if (personalHeaderBg == null) {
        break missingId;
      }

      id = R.id.setting_container;
      LinearLayout settingContainer = rootView.findViewById(id);
      if (settingContainer == null) {
        break missingId;
      }

      id = R.id.update_dot;
      TextView updateDot = rootView.findViewById(id);
      if (updateDot == null) {
        break missingId;
      }

      id = R.id.user_info;
      TextView userInfo = rootView.findViewById(id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.xiao_cloud_container;
      LinearLayout xiaoCloudContainer = rootView.findViewById(id);
      if (xiaoCloudContainer == null) {
        break missingId;
      }

      // Reaching this line means all fourteen lookups returned views; the cast requires the
      // layout's top element to be a NestedScrollView or a subclass of it.
      return new FragmentMeO2oBinding((NestedScrollView) rootView, avatarImage,
          centerCourseContainer, classHourContainer, errorBookContainer, feedback,
          learningMaterialContainer, myTeacherContainer, myTestContainer, personalHeaderBg,
          settingContainer, updateDot, userInfo, userName, xiaoCloudContainer);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message; this
    // relies on the ID being defined in the app's resources, as the R constants above are.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
