/*
 * Binds the program_detail_item_work layout to typed fields: two plain Views, three ImageViews and
 * four TextViews found below the root, plus the root itself exposed as itemDetailWork. inflate
 * creates the tree and calls bind. bind looks up the children by id in a fixed order and takes the
 * root by a cast, then passes everything to the private constructor. The first id that cannot be
 * found stops binding with an exception naming that id.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ProgramDetailItemWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * divider3 and itemWorkBottomLine are typed as plain View, so callers get only View methods
   * unless they cast.
   */
  @NonNull
  public final View divider3;

  /**
   * This is the same object as rootView, because bind assigns it by casting the root. This field
   * and getRoot() therefore always return one view.
   */
  @NonNull
  public final ConstraintLayout itemDetailWork;

  @NonNull
  public final View itemWorkBottomLine;

  @NonNull
  public final ImageView ivMoreHandle;

  @NonNull
  public final ImageView ivMoveBar;

  @NonNull
  public final ImageView ivProgramDetailPlay;

  @NonNull
  public final TextView tvTotalBreakPointNum;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvWorkName;

  @NonNull
  public final TextView tvWorkSort;

  private ProgramDetailItemWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider3, @NonNull ConstraintLayout itemDetailWork,
      @NonNull View itemWorkBottomLine, @NonNull ImageView ivMoreHandle,
      @NonNull ImageView ivMoveBar, @NonNull ImageView ivProgramDetailPlay,
      @NonNull TextView tvTotalBreakPointNum, @NonNull TextView tvTotalTime,
      @NonNull TextView tvWorkName, @NonNull TextView tvWorkSort) {
    this.rootView = rootView;
    this.divider3 = divider3;
    this.itemDetailWork = itemDetailWork;
    this.itemWorkBottomLine = itemWorkBottomLine;
    this.ivMoreHandle = ivMoreHandle;
    this.ivMoveBar = ivMoveBar;
    this.ivProgramDetailPlay = ivProgramDetailPlay;
    this.tvTotalBreakPointNum = tvTotalBreakPointNum;
    this.tvTotalTime = tvTotalTime;
    this.tvWorkName = tvWorkName;
    this.tvWorkSort = tvWorkSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDetailItemWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDetailItemWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the item root itself is returned. A parent passed here
    // supplies LayoutParams only, unless attachToParent asks for addView, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.program_detail_item_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDetailItemWorkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookups run in field order. id always holds the id currently being tried, so whichever
      // check breaks reports the right one.
      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // The root is not looked up, because findChildViewById searches only below it. The cast
      // comes after the divider3 check but before the remaining checks, so a non-ConstraintLayout
      // root throws ClassCastException even when a later id is also missing.
      ConstraintLayout itemDetailWork = (ConstraintLayout) rootView;

      id = R.id.item_work_bottom_line;
      View itemWorkBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemWorkBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_more_handle;
      ImageView ivMoreHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreHandle == null) {
        break missingId;
      }

      id = R.id.iv_move_bar;
      ImageView ivMoveBar = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveBar == null) {
        break missingId;
      }

      id = R.id.iv_program_detail_play;
      ImageView ivProgramDetailPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramDetailPlay == null) {
        break missingId;
      }

      // For example, if every view up to iv_program_detail_play is found but
      // tv_total_break_point_num is missing, the break here leaves id =
      // R.id.tv_total_break_point_num. tvTotalTime, tvWorkName and tvWorkSort are then never
      // looked up.
      id = R.id.tv_total_break_point_num;
      TextView tvTotalBreakPointNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBreakPointNum == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tv_work_name;
      TextView tvWorkName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkName == null) {
        break missingId;
      }

      id = R.id.tv_work_sort;
      TextView tvWorkSort = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkSort == null) {
        break missingId;
      }

      // rootView reaches the constructor twice: once cast as the root and once as itemDetailWork.
      // The two fields end up referring to the same view.
      return new ProgramDetailItemWorkBinding((ConstraintLayout) rootView, divider3, itemDetailWork,
          itemWorkBottomLine, ivMoreHandle, ivMoveBar, ivProgramDetailPlay, tvTotalBreakPointNum,
          tvTotalTime, tvWorkName, tvWorkSort);
    }
    // The int id is turned into its package:id/name resource string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
