/*
 * Binds dialog_mark_merge, a ConstraintLayout with a confirm TextView, two ImageViews, two
 * LinearLayouts (left_move_box, right_move_box), two plain Views (line, line_s) and two content
 * TextViews. bind resolves nine child ids in the order the fields are declared and stops at the
 * first missing one, throwing a NullPointerException that names it; otherwise it passes all nine
 * plus the cast root to the private constructor. The inflate overloads differ only in whether a
 * parent supplies layout params and receives the view.
 */
package com.garrario.shengyin.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class DialogMarkMergeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView ivOneIcon;

  @NonNull
  public final ImageView ivTwoIcon;

  @NonNull
  public final LinearLayout leftMoveBox;

  @NonNull
  public final View line;

  @NonNull
  public final View lineS;

  @NonNull
  public final LinearLayout rightMoveBox;

  @NonNull
  public final TextView tvContentOne;

  @NonNull
  public final TextView tvContentTwo;

  private DialogMarkMergeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirm,
      @NonNull ImageView ivOneIcon, @NonNull ImageView ivTwoIcon,
      @NonNull LinearLayout leftMoveBox, @NonNull View line, @NonNull View lineS,
      @NonNull LinearLayout rightMoveBox, @NonNull TextView tvContentOne,
      @NonNull TextView tvContentTwo) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.ivOneIcon = ivOneIcon;
    this.ivTwoIcon = ivTwoIcon;
    this.leftMoveBox = leftMoveBox;
    this.line = line;
    this.lineS = lineS;
    this.rightMoveBox = rightMoveBox;
    this.tvContentOne = tvContentOne;
    this.tvContentTwo = tvContentTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no layout params from a container, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs; the parent
    // is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_mark_merge, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkMergeBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below reports exactly the id that failed.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.iv_one_icon;
      ImageView ivOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOneIcon == null) {
        break missingId;
      }

      id = R.id.iv_two_icon;
      ImageView ivTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTwoIcon == null) {
        break missingId;
      }

      id = R.id.left_move_box;
      LinearLayout leftMoveBox = ViewBindings.findChildViewById(rootView, id);
      if (leftMoveBox == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_s;
      View lineS = ViewBindings.findChildViewById(rootView, id);
      if (lineS == null) {
        break missingId;
      }

      // Example: with the first six children present and right_move_box absent, id is
      // R.id.right_move_box on the break and the two content TextViews are never searched.
      id = R.id.right_move_box;
      LinearLayout rightMoveBox = ViewBindings.findChildViewById(rootView, id);
      if (rightMoveBox == null) {
        break missingId;
      }

      id = R.id.tv_content_one;
      TextView tvContentOne = ViewBindings.findChildViewById(rootView, id);
      if (tvContentOne == null) {
        break missingId;
      }

      id = R.id.tv_content_two;
      TextView tvContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTwo == null) {
        break missingId;
      }

      // The root cast comes last, so a non-ConstraintLayout root passes every lookup and then
      // throws ClassCastException here.
      return new DialogMarkMergeBinding((ConstraintLayout) rootView, confirm, ivOneIcon, ivTwoIcon,
          leftMoveBox, line, lineS, rightMoveBox, tvContentOne, tvContentTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
