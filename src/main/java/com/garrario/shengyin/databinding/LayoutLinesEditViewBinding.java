/*
 * Wraps layout_lines_edit_view with typed references to its ConstraintLayout root, one EditText
 * and one TextView. bind validates both ids and only then creates the holder, whose fields are
 * final; either inflate overload returns that holder.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class LayoutLinesEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText idEtInput;

  @NonNull
  public final TextView idTvInput;

  private LayoutLinesEditViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText idEtInput, @NonNull TextView idTvInput) {
    this.rootView = rootView;
    this.idEtInput = idEtInput;
    this.idTvInput = idTvInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the layout_ attributes on the XML root, and the
   * view is left unattached.
   */
  @NonNull
  public static LayoutLinesEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinesEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lines_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinesEditViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
      // If id_et_input is absent, the id_tv_input lookup never runs and the message names
      // id_et_input.
      EditText idEtInput = ViewBindings.findChildViewById(rootView, R.id.id_et_input);
      if (idEtInput == null) {
        missingId = R.id.id_et_input;
        break missingId;
      }

      TextView idTvInput = ViewBindings.findChildViewById(rootView, R.id.id_tv_input);
      if (idTvInput == null) {
        missingId = R.id.id_tv_input;
        break missingId;
      }

      // The root cast happens here, after both lookups, so a non-ConstraintLayout root is caught
      // only after both children have resolved.
      return new LayoutLinesEditViewBinding((ConstraintLayout) rootView, idEtInput, idTvInput);
    }
    // A NullPointerException is the failure type here. When id_tv_input is the missing child, the
    // text ends with a name like package:id/id_tv_input.
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
