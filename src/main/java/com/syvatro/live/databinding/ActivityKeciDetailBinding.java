/*
 * Connects one inflated screen layout to typed references for its thirty-two named child views
 * plus the root LinearLayout. Callers either hand an existing view tree to bind, or use one of the
 * two inflate overloads, which build the tree from the activity_keci_detail resource and then pass
 * it to bind. bind looks up every child by id in a fixed order. At the first id that yields null
 * it throws with that id's resource name. Only when all lookups succeed does it call the private
 * constructor, so an instance never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is final, so nothing changes after construction.
 */
public final class ActivityKeciDetailBinding implements ViewBinding {
  /**
   * The top-level view, typed as LinearLayout because bind casts the received view to that type;
   * it is kept private and exposed through getRoot as ViewBinding requires.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Each public view field below is assigned once in the constructor from the matching
   * findViewById result in bind, so callers read it directly with no further lookup or null check.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView ccc;

  @NonNull
  public final TextView classNote;

  @NonNull
  public final TextView classPratics;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextView courseware;

  @NonNull
  public final TextView fabu;

  @NonNull
  public final ImageView gifLeft;

  @NonNull
  public final ImageView gifLeft1;

  @NonNull
  public final ImageView gifRight;

  @NonNull
  public final ImageView gifRight1;

  @NonNull
  public final GifTipsView gifTipsView;

  @NonNull
  public final ConstraintLayout homeworkContainer;

  @NonNull
  public final TextView homeworkStatus;

  @NonNull
  public final TextView knowledgeContent;

  @NonNull
  public final ImageView knowledgeIcon;

  @NonNull
  public final LinearLayout liveContainer;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final LinearLayout livingRemindLayout;

  @NonNull
  public final TextView play;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout reportContainer;

  @NonNull
  public final TextView review;

  @NonNull
  public final ConstraintLayout reviewContainer;

  @NonNull
  public final ImageView reviewIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LImageRTextTitle titleView;

  @NonNull
  public final TextView uploading;

  @NonNull
  public final TextView waitToStart;

  @NonNull
  public final TextView wrongTitle;

  /**
   * Arguments arrive in field declaration order, and bind passes them in that order. Adding a view
   * means changing the field list, this signature, the assignments and the call in bind together.
   */
  private ActivityKeciDetailBinding(@NonNull LinearLayout root, @NonNull ImageView arrow,
      @NonNull ImageView ccc, @NonNull TextView classNote, @NonNull TextView classPratics,
      @NonNull CommonTipsView commonTipsView, @NonNull LinearLayout contentContainer,
      @NonNull TextView courseware, @NonNull TextView fabu, @NonNull ImageView gifLeft,
      @NonNull ImageView gifLeft1, @NonNull ImageView gifRight, @NonNull ImageView gifRight1,
      @NonNull GifTipsView gifTipsView, @NonNull ConstraintLayout homeworkContainer,
      @NonNull TextView homeworkStatus, @NonNull TextView knowledgeContent,
      @NonNull ImageView knowledgeIcon, @NonNull LinearLayout liveContainer,
      @NonNull TextView liveStatus, @NonNull LinearLayout livingRemindLayout, @NonNull TextView play,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout reportContainer,
      @NonNull TextView review, @NonNull ConstraintLayout reviewContainer,
      @NonNull ImageView reviewIcon, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull LImageRTextTitle titleView, @NonNull TextView uploading,
      @NonNull TextView waitToStart, @NonNull TextView wrongTitle) {
    this.root = root;
    this.arrow = arrow;
    this.ccc = ccc;
    this.classNote = classNote;
    this.classPratics = classPratics;
    this.commonTipsView = commonTipsView;
    this.contentContainer = contentContainer;
    this.courseware = courseware;
    this.fabu = fabu;
    this.gifLeft = gifLeft;
    this.gifLeft1 = gifLeft1;
    this.gifRight = gifRight;
    this.gifRight1 = gifRight1;
    this.gifTipsView = gifTipsView;
    this.homeworkContainer = homeworkContainer;
    this.homeworkStatus = homeworkStatus;
    this.knowledgeContent = knowledgeContent;
    this.knowledgeIcon = knowledgeIcon;
    this.liveContainer = liveContainer;
    this.liveStatus = liveStatus;
    this.livingRemindLayout = livingRemindLayout;
    this.play = play;
    this.refreshLayout = refreshLayout;
    this.reportContainer = reportContainer;
    this.review = review;
    this.reviewContainer = reviewContainer;
    this.reviewIcon = reviewIcon;
    this.subTitle = subTitle;
    this.title = title;
    this.titleView = titleView;
    this.uploading = uploading;
    this.waitToStart = waitToStart;
    this.wrongTitle = wrongTitle;
  }

  /**
   * Returns the view bind received, already narrowed to LinearLayout by the cast made there, so
   * callers need no cast of their own.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent the inflater builds no layout
   * params for the root from a parent, so the container it is later added to decides them.
   */
  @NonNull
  public static ActivityKeciDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeciDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive the root's layout params from it, but
    // attachToRoot is false, so the tree comes back detached; attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.activity_keci_detail, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout lacking any required id fails in bind with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Expects a LinearLayout whose subtree holds every required id with the matching view type;
   * findViewById searches the view itself as well as its descendants.
   */
  @NonNull
  public static ActivityKeciDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that returned null, which the exception then names.
    int id;
    // Each lookup sets id first and breaks out of this block on null. The block ends in a return,
    // so control reaches the code after it only through a break, meaning a view was missing.
    missingId: {
      id = R.id.arrow;
      // The cast assumes the view under this id is an ImageView; a view of another type throws
      // ClassCastException here instead of the missing-view exception.
      ImageView arrow = (ImageView) rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are absent only the first in this sequence
      // is reported. For example, with ccc missing, arrow is found, id is R.id.ccc at the break,
      // and the message names that resource.
      id = R.id.ccc;
      ImageView ccc = (ImageView) rootView.findViewById(id);
      if (ccc == null) {
        break missingId;
      }

      id = R.id.class_note;
      TextView classNote = (TextView) rootView.findViewById(id);
      if (classNote == null) {
        break missingId;
      }

      id = R.id.class_pratics;
      TextView classPratics = (TextView) rootView.findViewById(id);
      if (classPratics == null) {
        break missingId;
      }

      id = R.id.common_tips_view;
      CommonTipsView commonTipsView = (CommonTipsView) rootView.findViewById(id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.courseware;
      TextView courseware = (TextView) rootView.findViewById(id);
      if (courseware == null) {
        break missingId;
      }

      id = R.id.fabu;
      TextView fabu = (TextView) rootView.findViewById(id);
      if (fabu == null) {
        break missingId;
      }

      id = R.id.gif_left;
      ImageView gifLeft = (ImageView) rootView.findViewById(id);
      if (gifLeft == null) {
        break missingId;
      }

      id = R.id.gif_left1;
      ImageView gifLeft1 = (ImageView) rootView.findViewById(id);
      if (gifLeft1 == null) {
        break missingId;
      }

      id = R.id.gif_right;
      ImageView gifRight = (ImageView) rootView.findViewById(id);
      if (gifRight == null) {
        break missingId;
      }

      id = R.id.gif_right1;
      ImageView gifRight1 = (ImageView) rootView.findViewById(id);
      if (gifRight1 == null) {
        break missingId;
      }

      id = R.id.gif_tips_view;
      GifTipsView gifTipsView = (GifTipsView) rootView.findViewById(id);
      if (gifTipsView == null) {
        break missingId;
      }

      id = R.id.homework_container;
      ConstraintLayout homeworkContainer = (ConstraintLayout) rootView.findViewById(id);
      if (homeworkContainer == null) {
        break missingId;
      }

      id = R.id.homework_status;
      TextView homeworkStatus = (TextView) rootView.findViewById(id);
      if (homeworkStatus == null) {
        break missingId;
      }

      id = R.id.knowledge_content;
      TextView knowledgeContent = (TextView) rootView.findViewById(id);
      if (knowledgeContent == null) {
        break missingId;
      }

      id = R.id.knowledge_icon;
      ImageView knowledgeIcon = (ImageView) rootView.findViewById(id);
      if (knowledgeIcon == null) {
        break missingId;
      }

      id = R.id.live_container;
      LinearLayout liveContainer = (LinearLayout) rootView.findViewById(id);
      if (liveContainer == null) {
        break missingId;
      }

      id = R.id.live_status;
      TextView liveStatus = (TextView) rootView.findViewById(id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.living_remind_layout;
      LinearLayout livingRemindLayout = (LinearLayout) rootView.findViewById(id);
      if (livingRemindLayout == null) {
        break missingId;
      }

      id = R.id.play;
      TextView play = (TextView) rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.report_container;
      LinearLayout reportContainer = (LinearLayout) rootView.findViewById(id);
      if (reportContainer == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = (TextView) rootView.findViewById(id);
      if (review == null) {
        break missingId;
      }

      id = R.id.review_container;
      ConstraintLayout reviewContainer = (ConstraintLayout) rootView.findViewById(id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.review_icon;
      ImageView reviewIcon = (ImageView) rootView.findViewById(id);
      if (reviewIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_view;
      LImageRTextTitle titleView = (LImageRTextTitle) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.uploading;
      TextView uploading = (TextView) rootView.findViewById(id);
      if (uploading == null) {
        break missingId;
      }

      id = R.id.wait_to_start;
      TextView waitToStart = (TextView) rootView.findViewById(id);
      if (waitToStart == null) {
        break missingId;
      }

      id = R.id.wrong_title;
      TextView wrongTitle = (TextView) rootView.findViewById(id);
      if (wrongTitle == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned non-null. rootView is cast to LinearLayout here,
      // so a root of another type throws ClassCastException even though every child was found.
      return new ActivityKeciDetailBinding((LinearLayout) rootView, arrow, ccc, classNote,
          classPratics, commonTipsView, contentContainer, courseware, fabu, gifLeft, gifLeft1,
          gifRight, gifRight1, gifTipsView, homeworkContainer, homeworkStatus, knowledgeContent,
          knowledgeIcon, liveContainer, liveStatus, livingRemindLayout, play, refreshLayout,
          reportContainer, review, reviewContainer, reviewIcon, subTitle, title, titleView,
          uploading, waitToStart, wrongTitle);
    }
    // Turns the numeric id into its full resource name in the package:id/entry form, so the ccc
    // case reads "Missing required view with ID: <package>:id/ccc". The local String shares the
    // label's name without clashing, since Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partial binding, keeps bind's @NonNull result and
    // every non-null field guaranteed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
