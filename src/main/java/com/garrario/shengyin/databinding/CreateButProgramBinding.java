/*
 * Binds create_but_program, whose ConstraintLayout root is exposed as both rootView and
 * createProgram, along with a background View, a tips TextView and two plain Views with ids
 * horizontal_line and vertical_line. bind checks the four children in a fixed order and stops at
 * the first absent one, so a binding exists only when all four are found. The inflate overloads
 * differ only in whether a parent supplies layout params and receives the view.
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

public final class CreateButProgramBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same ConstraintLayout instance as rootView.
   */
  @NonNull
  public final ConstraintLayout createProgram;

  @NonNull
  public final View createProgramBg;

  @NonNull
  public final TextView createProgramTips;

  @NonNull
  public final View horizontalLine;

  @NonNull
  public final View verticalLine;

  private CreateButProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout createProgram, @NonNull View createProgramBg,
      @NonNull TextView createProgramTips, @NonNull View horizontalLine,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.createProgram = createProgram;
    this.createProgramBg = createProgramBg;
    this.createProgramTips = createProgramTips;
    this.horizontalLine = horizontalLine;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateButProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateButProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching, if asked for, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.create_but_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateButProgramBinding bind(@NonNull View rootView) {
    // Holds the id most recently searched; the throw below relies on it to name whichever child
    // was missing.
    int id;
    missingId: {
      // The cast happens before the lookups, so a non-ConstraintLayout root fails with
      // ClassCastException even if every child exists.
      ConstraintLayout createProgram = (ConstraintLayout) rootView;

      id = R.id.create_program_bg;
      View createProgramBg = ViewBindings.findChildViewById(rootView, id);
      if (createProgramBg == null) {
        break missingId;
      }

      id = R.id.create_program_tips;
      TextView createProgramTips = ViewBindings.findChildViewById(rootView, id);
      if (createProgramTips == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      // Example: if create_program_bg and create_program_tips are found but horizontal_line is
      // not, id equals R.id.horizontal_line on the break and vertical_line is never looked up.
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      return new CreateButProgramBinding((ConstraintLayout) rootView, createProgram, createProgramBg,
          createProgramTips, horizontalLine, verticalLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
