/*
 * Binds the index_program_item layout, exposing its ConstraintLayout root twice (through getRoot
 * and itemProgram) plus four required children, one of them a RoundedImageView. inflate produces
 * the view tree and hands it to bind. bind resolves the ids in a fixed order and throws on the
 * first one that is absent; no later lookup runs once that happens.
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
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;

public final class IndexProgramItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout instance that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemProgram;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final RoundedImageView programCover;

  @NonNull
  public final TextView programName;

  @NonNull
  public final TextView tvWorkNum;

  private IndexProgramItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemProgram, @NonNull ImageView ivEye,
      @NonNull RoundedImageView programCover, @NonNull TextView programName,
      @NonNull TextView tvWorkNum) {
    this.rootView = rootView;
    this.itemProgram = itemProgram;
    this.ivEye = ivEye;
    this.programCover = programCover;
    this.programName = programName;
    this.tvWorkNum = tvWorkNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater ignores the layout_ attributes of the XML root and the
   * view stays unattached. Use the three-argument form when those sizes matter.
   */
  @NonNull
  public static IndexProgramItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_program_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexProgramItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
      // Casting first means a wrong root type surfaces as ClassCastException ahead of any
      // missing-child report.
      ConstraintLayout itemProgram = (ConstraintLayout) rootView;

      ImageView ivEye = ViewBindings.findChildViewById(rootView, R.id.iv_eye);
      if (ivEye == null) {
        missingId = R.id.iv_eye;
        break missingId;
      }

      // The inferred generic type makes this assignment a cast. A view with this id that is not a
      // RoundedImageView therefore throws ClassCastException here instead of being reported as
      // missing.
      RoundedImageView programCover = ViewBindings.findChildViewById(rootView, R.id.program_cover);
      if (programCover == null) {
        missingId = R.id.program_cover;
        break missingId;
      }

      TextView programName = ViewBindings.findChildViewById(rootView, R.id.program_name);
      if (programName == null) {
        missingId = R.id.program_name;
        break missingId;
      }

      TextView tvWorkNum = ViewBindings.findChildViewById(rootView, R.id.tv_work_num);
      if (tvWorkNum == null) {
        missingId = R.id.tv_work_num;
        break missingId;
      }

      return new IndexProgramItemBinding((ConstraintLayout) rootView, itemProgram, ivEye,
          programCover, programName, tvWorkNum);
    }
    // getResourceName turns the int id back into its name for the message. The failure is thrown
    // as a NullPointerException rather than a dedicated type, so callers that want to handle it
    // must catch that.
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
