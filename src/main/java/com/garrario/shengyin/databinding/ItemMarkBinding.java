/*
 * Binds item_mark, a ConstraintLayout row whose root is exposed both through getRoot and as
 * itemMark, plus five required children looked up by id. inflate supplies the tree, and bind
 * checks each id in turn, stopping at the first missing one. Only a fully resolved set reaches the
 * private constructor.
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

public final class ItemMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delMarkBut;

  @NonNull
  public final ConstraintLayout itemMark;

  @NonNull
  public final TextView markRemarkContent;

  /**
   * Typed as plain View, so any view class carrying the id mark_shape satisfies bind.
   */
  @NonNull
  public final View markShape;

  @NonNull
  public final TextView openRemarkBut;

  @NonNull
  public final TextView timeStr;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ItemMarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delMarkBut,
      @NonNull ConstraintLayout itemMark, @NonNull TextView markRemarkContent,
      @NonNull View markShape, @NonNull TextView openRemarkBut, @NonNull TextView timeStr) {
    this.rootView = rootView;
    this.delMarkBut = delMarkBut;
    this.itemMark = itemMark;
    this.markRemarkContent = markRemarkContent;
    this.markShape = markShape;
    this.openRemarkBut = openRemarkBut;
    this.timeStr = timeStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but with attachToRoot false lets the root take layout params from
   * that container. The decision to attach stays with this method.
   */
  @NonNull
  public static ItemMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
      // This is the first lookup. If del_mark_but is absent, the root cast and every later lookup
      // are skipped.
      ImageView delMarkBut = ViewBindings.findChildViewById(rootView, R.id.del_mark_but);
      if (delMarkBut == null) {
        missingId = R.id.del_mark_but;
        break missingId;
      }

      // The cast is placed after the first lookup. A root of the wrong type that does contain
      // del_mark_but throws ClassCastException here.
      ConstraintLayout itemMark = (ConstraintLayout) rootView;

      TextView markRemarkContent = ViewBindings.findChildViewById(rootView, R.id.mark_remark_content);
      if (markRemarkContent == null) {
        missingId = R.id.mark_remark_content;
        break missingId;
      }

      View markShape = ViewBindings.findChildViewById(rootView, R.id.mark_shape);
      if (markShape == null) {
        missingId = R.id.mark_shape;
        break missingId;
      }

      TextView openRemarkBut = ViewBindings.findChildViewById(rootView, R.id.open_remark_but);
      if (openRemarkBut == null) {
        missingId = R.id.open_remark_but;
        break missingId;
      }

      TextView timeStr = ViewBindings.findChildViewById(rootView, R.id.time_str);
      if (timeStr == null) {
        missingId = R.id.time_str;
        break missingId;
      }

      return new ItemMarkBinding((ConstraintLayout) rootView, delMarkBut, itemMark,
          markRemarkContent, markShape, openRemarkBut, timeStr);
    }
    // Example: with time_str missing but the other four children present, missingId holds
    // R.id.time_str and the message ends with a name like package:id/time_str.
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
