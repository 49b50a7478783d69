/*
 * Binds the toast_default layout: a ConstraintLayout root holding one TextView with id toastText.
 * inflate builds the tree and calls bind. bind returns the binding when the TextView is present,
 * and otherwise throws an exception naming the missing id.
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

public final class ToastDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView toastText;

  private ToastDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.toast_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The view is searched only below the root. A root without that child, or a root that is not
      // a ViewGroup, yields null here.
      TextView toastText = ViewBindings.findChildViewById(rootView, R.id.toastText);
      if (toastText == null) {
        // id is set only on this failure path, which is the only path that reads it after the
        // block.
        id = R.id.toastText;
        break missingId;
      }
      // The ConstraintLayout cast runs after the lookup, so a root of another type throws
      // ClassCastException here.
      return new ToastDefaultBinding((ConstraintLayout) rootView, toastText);
    }
    // The id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
