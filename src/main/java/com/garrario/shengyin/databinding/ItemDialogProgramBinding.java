/*
 * Wraps the item_dialog_program layout, whose ConstraintLayout root also serves as itemBox,
 * together with three required children: a CheckBox, an EditText and a TextView. inflate creates
 * the tree, and bind validates the ids in a fixed order. The returned holder's fields are final
 * and never change afterwards.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ItemDialogProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbProgram;

  @NonNull
  public final EditText etNewProgramName;

  /**
   * This is not a separate child: bind assigns the cast root here, so itemBox and getRoot are the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout itemBox;

  @NonNull
  public final TextView tvProgramName;

  private ItemDialogProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbProgram, @NonNull EditText etNewProgramName,
      @NonNull ConstraintLayout itemBox, @NonNull TextView tvProgramName) {
    this.rootView = rootView;
    this.cbProgram = cbProgram;
    this.etNewProgramName = etNewProgramName;
    this.itemBox = itemBox;
    this.tvProgramName = tvProgramName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly. The
   * inflate call itself never attaches.
   */
  @NonNull
  public static ItemDialogProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogProgramBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
      // Two lookups come before the root cast below. A missing cb_program or et_new_program_name
      // is therefore reported before a non-ConstraintLayout root would fail the cast.
      CheckBox cbProgram = ViewBindings.findChildViewById(rootView, R.id.cb_program);
      if (cbProgram == null) {
        missingId = R.id.cb_program;
        break missingId;
      }

      EditText etNewProgramName = ViewBindings.findChildViewById(rootView, R.id.et_new_program_name);
      if (etNewProgramName == null) {
        missingId = R.id.et_new_program_name;
        break missingId;
      }

      ConstraintLayout itemBox = (ConstraintLayout) rootView;

      // This is reached only after cb_program and et_new_program_name were found, so if
      // tv_program_name is missing the message names it alone.
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, R.id.tv_program_name);
      if (tvProgramName == null) {
        missingId = R.id.tv_program_name;
        break missingId;
      }

      return new ItemDialogProgramBinding((ConstraintLayout) rootView, cbProgram, etNewProgramName,
          itemBox, tvProgramName);
    }
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
