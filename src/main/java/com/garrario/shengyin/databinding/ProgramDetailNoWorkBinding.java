/*
 * Binds the program_detail_no_work layout. inflate builds the tree and calls bind. bind looks up
 * an ImageView and two TextViews below the root by id, takes the ConstraintLayout root itself as
 * programNoWorkBox, and passes all of them to the private constructor. The first absent id ends
 * binding with an exception naming it.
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

public final class ProgramDetailNoWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoWorkIcon;

  /**
   * This is the same object as rootView. bind assigns it by casting the root rather than by a
   * lookup, so it and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout programNoWorkBox;

  @NonNull
  public final TextView tvCreateWorkBut;

  @NonNull
  public final TextView tvNoWorkTips;

  private ProgramDetailNoWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoWorkIcon, @NonNull ConstraintLayout programNoWorkBox,
      @NonNull TextView tvCreateWorkBut, @NonNull TextView tvNoWorkTips) {
    this.rootView = rootView;
    this.ivNoWorkIcon = ivNoWorkIcon;
    this.programNoWorkBox = programNoWorkBox;
    this.tvCreateWorkBut = tvCreateWorkBut;
    this.tvNoWorkTips = tvNoWorkTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDetailNoWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramDetailNoWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root. A true attachToParent then
    // requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.program_detail_no_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDetailNoWorkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The checks run in the order iv_no_work_icon, tv_create_work_but, tv_no_work_tips. For
      // example, if tv_create_work_but is missing, id stays R.id.tv_create_work_but and
      // tv_no_work_tips is not searched.
      id = R.id.iv_no_work_icon;
      ImageView ivNoWorkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoWorkIcon == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so the root is taken by cast. This cast
      // runs before the two TextView checks, so a wrong root type throws ClassCastException first.
      ConstraintLayout programNoWorkBox = (ConstraintLayout) rootView;

      id = R.id.tv_create_work_but;
      TextView tvCreateWorkBut = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateWorkBut == null) {
        break missingId;
      }

      id = R.id.tv_no_work_tips;
      TextView tvNoWorkTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWorkTips == null) {
        break missingId;
      }

      return new ProgramDetailNoWorkBinding((ConstraintLayout) rootView, ivNoWorkIcon,
          programNoWorkBox, tvCreateWorkBut, tvNoWorkTips);
    }
    // The failing id is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
