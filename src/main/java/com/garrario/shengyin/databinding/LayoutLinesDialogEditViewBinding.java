/*
 * Binds layout_lines_dialog_edit_view, exposing its ConstraintLayout root and two required
 * children, an EditText and a TextView. inflate builds the tree, and bind checks both ids before
 * constructing the holder.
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

public final class LayoutLinesDialogEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id name matches the one in LayoutLinesEditViewBinding, but here it is resolved inside this
   * layout's own tree.
   */
  @NonNull
  public final EditText idEtInput;

  @NonNull
  public final TextView idTvInput;

  private LayoutLinesDialogEditViewBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static LayoutLinesDialogEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation. addView runs only when attachToParent is true,
   * and then needs a non-null parent.
   */
  @NonNull
  public static LayoutLinesDialogEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lines_dialog_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinesDialogEditViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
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

      // The root is cast only here, after both lookups. A root of the wrong type therefore throws
      // ClassCastException only once both children have been found.
      return new LayoutLinesDialogEditViewBinding((ConstraintLayout) rootView, idEtInput,
          idTvInput);
    }
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
