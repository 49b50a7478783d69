/*
 * Wraps the work_list_header layout so its header views, including a ViewPager, custom shadow and
 * button widgets, and the containers around them, are reached through typed fields. Either inflate
 * overload builds the tree and passes it to bind. bind looks up each child by id in a fixed order
 * and constructs the binding only once all are found. The root must be a ConstraintLayout and
 * doubles as headerBox. If any child is missing, bind throws a NullPointerException naming the
 * first such id.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.ShadowLayout;
import com.garrario.shengyin.ui.widgets.view.ImageTextButton;

public final class WorkListHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as headerBox.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adDot;

  /**
   * Obtained by casting the root, not by id lookup, so it is the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout headerBox;

  @NonNull
  public final ViewPager indexViewPagerAd;

  @NonNull
  public final LinearLayout noWork;

  @NonNull
  public final ImageTextButton record;

  @NonNull
  public final ShadowLayout shadowBtnRecord;

  @NonNull
  public final RelativeLayout titleRel;

  @NonNull
  public final RelativeLayout viewPagerBox;

  private WorkListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adDot,
      @NonNull ConstraintLayout headerBox, @NonNull ViewPager indexViewPagerAd,
      @NonNull LinearLayout noWork, @NonNull ImageTextButton record,
      @NonNull ShadowLayout shadowBtnRecord, @NonNull RelativeLayout titleRel,
      @NonNull RelativeLayout viewPagerBox) {
    this.rootView = rootView;
    this.adDot = adDot;
    this.headerBox = headerBox;
    this.indexViewPagerAd = indexViewPagerAd;
    this.noWork = noWork;
    this.record = record;
    this.shadowBtnRecord = shadowBtnRecord;
    this.titleRel = titleRel;
    this.viewPagerBox = viewPagerBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to supply its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with true, inflate would return
    // parent, and bind needs the root.
    View root = inflater.inflate(R.layout.work_list_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkListHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // With several views absent, the reported one is the earliest in this sequence; for example,
    // if both noWork and titleRel are missing, the message names noWork.
    missingId: {
      id = R.id.adDot;
      LinearLayout adDot = ViewBindings.findChildViewById(rootView, id);
      if (adDot == null) {
        break missingId;
      }

      // findChildViewById searches only descendants and would not find the root's own id, so the
      // root is taken directly. The cast throws ClassCastException for any other root type.
      ConstraintLayout headerBox = (ConstraintLayout) rootView;

      id = R.id.indexViewPagerAd;
      ViewPager indexViewPagerAd = ViewBindings.findChildViewById(rootView, id);
      if (indexViewPagerAd == null) {
        break missingId;
      }

      id = R.id.noWork;
      LinearLayout noWork = ViewBindings.findChildViewById(rootView, id);
      if (noWork == null) {
        break missingId;
      }

      id = R.id.record;
      ImageTextButton record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.shadow_btn_record;
      ShadowLayout shadowBtnRecord = ViewBindings.findChildViewById(rootView, id);
      if (shadowBtnRecord == null) {
        break missingId;
      }

      id = R.id.titleRel;
      RelativeLayout titleRel = ViewBindings.findChildViewById(rootView, id);
      if (titleRel == null) {
        break missingId;
      }

      id = R.id.viewPagerBox;
      RelativeLayout viewPagerBox = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBox == null) {
        break missingId;
      }

      // Every field is non-null here, because each lookup above broke out of the block on null.
      return new WorkListHeaderBinding((ConstraintLayout) rootView, adDot, headerBox,
          indexViewPagerAd, noWork, record, shadowBtnRecord, titleRel, viewPagerBox);
    }
    // The message carries the full name, e.g. "com.garrario.shengyin:id/viewPagerBox", of the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
