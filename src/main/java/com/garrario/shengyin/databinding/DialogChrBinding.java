/*
 * Binds dialog_chr, a ConstraintLayout holding a message TextView with id id_tv_msg and a
 * ProgressBar with id loading_bar. inflate builds the tree and hands it to bind, which looks up
 * both children in order and throws a NullPointerException naming the first one missing.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class DialogChrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView idTvMsg;

  @NonNull
  public final ProgressBar loadingBar;

  private DialogChrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView idTvMsg,
      @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.idTvMsg = idTvMsg;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToRoot is false so the dialog root is what bind
    // receives.
    View root = inflater.inflate(R.layout.dialog_chr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id_tv_msg is checked first, so when both children are missing the exception names it
      // rather than loading_bar.
      id = R.id.id_tv_msg;
      TextView idTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (idTvMsg == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root of another type with both
      // children throws ClassCastException here.
      return new DialogChrBinding((ConstraintLayout) rootView, idTvMsg, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
