/*
 * Wraps the normal_dialog layout so a dialog reaches its three text views and two plain views
 * through typed fields. inflate creates the tree and passes it to bind. bind looks up each child
 * by id and builds an instance only if all are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class NormalDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final View divider;

  @NonNull
  public final View line;

  @NonNull
  public final TextView refuse;

  private NormalDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirm,
      @NonNull TextView dialogContent, @NonNull View divider, @NonNull View line,
      @NonNull TextView refuse) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.dialogContent = dialogContent;
    this.divider = divider;
    this.line = line;
    this.refuse = refuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than parent. parent still shapes the
    // root's layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.normal_dialog, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so with both confirm and refuse missing, the error names
      // confirm.
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      // All five children are non-null by now. The cast fails with ClassCastException if the root
      // is not a ConstraintLayout.
      return new NormalDialogBinding((ConstraintLayout) rootView, confirm, dialogContent, divider,
          line, refuse);
    }
    // The full resource name, such as "com.garrario.shengyin:id/refuse", identifies the first
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
