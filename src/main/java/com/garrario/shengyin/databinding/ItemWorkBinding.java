/*
 * Binds the item_work layout, keeping its ConstraintLayout root (also exposed as itemWork) and
 * thirteen required descendants. These are four ImageViews, a Button, five TextViews, two
 * LinearLayouts and a RelativeLayout. inflate creates the tree, and bind looks the ids up in a
 * fixed order, stopping at the first absent one. A binding therefore exists only when all thirteen
 * were found. The id names here are camelCase and match the field names one to one.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ItemWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView diepian;

  @NonNull
  public final ImageView editBut;

  /**
   * Typed as Button, so a view with the id importBut that is not a Button throws
   * ClassCastException in bind rather than being reported as missing.
   */
  @NonNull
  public final Button importBut;

  /**
   * Same instance as getRoot, because bind casts the root into this field.
   */
  @NonNull
  public final ConstraintLayout itemWork;

  @NonNull
  public final TextView loseCheck;

  @NonNull
  public final TextView loseNotice;

  @NonNull
  public final RelativeLayout mBut;

  @NonNull
  public final ImageView manage;

  @NonNull
  public final LinearLayout workButtonBox;

  @NonNull
  public final TextView workInfo;

  @NonNull
  public final LinearLayout workInfoBox;

  @NonNull
  public final TextView workName;

  @NonNull
  public final TextView workUpdateTime;

  /**
   * The constructor takes fifteen arguments in the same order bind passes them. Adding a view
   * means updating the field, this signature and the call in bind together.
   */
  private ItemWorkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull ImageView diepian, @NonNull ImageView editBut, @NonNull Button importBut,
      @NonNull ConstraintLayout itemWork, @NonNull TextView loseCheck,
      @NonNull TextView loseNotice, @NonNull RelativeLayout mBut, @NonNull ImageView manage,
      @NonNull LinearLayout workButtonBox, @NonNull TextView workInfo,
      @NonNull LinearLayout workInfoBox, @NonNull TextView workName,
      @NonNull TextView workUpdateTime) {
    this.rootView = rootView;
    this.delete = delete;
    this.diepian = diepian;
    this.editBut = editBut;
    this.importBut = importBut;
    this.itemWork = itemWork;
    this.loseCheck = loseCheck;
    this.loseNotice = loseNotice;
    this.mBut = mBut;
    this.manage = manage;
    this.workButtonBox = workButtonBox;
    this.workInfo = workInfo;
    this.workInfoBox = workInfoBox;
    this.workName = workName;
    this.workUpdateTime = workUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view; attachToParent only decides whether addView runs
   * afterwards, and that call needs a non-null parent.
   */
  @NonNull
  public static ItemWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
      // Lookups run in declaration order and the first null ends the block. For a layout lacking
      // both delete and workName, only delete is reported.
      ImageView delete = ViewBindings.findChildViewById(rootView, R.id.delete);
      if (delete == null) {
        missingId = R.id.delete;
        break missingId;
      }

      ImageView diepian = ViewBindings.findChildViewById(rootView, R.id.diepian);
      if (diepian == null) {
        missingId = R.id.diepian;
        break missingId;
      }

      ImageView editBut = ViewBindings.findChildViewById(rootView, R.id.editBut);
      if (editBut == null) {
        missingId = R.id.editBut;
        break missingId;
      }

      Button importBut = ViewBindings.findChildViewById(rootView, R.id.importBut);
      if (importBut == null) {
        missingId = R.id.importBut;
        break missingId;
      }

      // The root cast sits after four lookups. A wrong root type is hit only once delete, diepian,
      // editBut and importBut have all been found.
      ConstraintLayout itemWork = (ConstraintLayout) rootView;

      TextView loseCheck = ViewBindings.findChildViewById(rootView, R.id.loseCheck);
      if (loseCheck == null) {
        missingId = R.id.loseCheck;
        break missingId;
      }

      TextView loseNotice = ViewBindings.findChildViewById(rootView, R.id.loseNotice);
      if (loseNotice == null) {
        missingId = R.id.loseNotice;
        break missingId;
      }

      // mBut is typed as RelativeLayout, so a view of another class with this id fails at this
      // assignment with ClassCastException.
      RelativeLayout mBut = ViewBindings.findChildViewById(rootView, R.id.mBut);
      if (mBut == null) {
        missingId = R.id.mBut;
        break missingId;
      }

      ImageView manage = ViewBindings.findChildViewById(rootView, R.id.manage);
      if (manage == null) {
        missingId = R.id.manage;
        break missingId;
      }

      LinearLayout workButtonBox = ViewBindings.findChildViewById(rootView, R.id.workButtonBox);
      if (workButtonBox == null) {
        missingId = R.id.workButtonBox;
        break missingId;
      }

      TextView workInfo = ViewBindings.findChildViewById(rootView, R.id.workInfo);
      if (workInfo == null) {
        missingId = R.id.workInfo;
        break missingId;
      }

      LinearLayout workInfoBox = ViewBindings.findChildViewById(rootView, R.id.workInfoBox);
      if (workInfoBox == null) {
        missingId = R.id.workInfoBox;
        break missingId;
      }

      TextView workName = ViewBindings.findChildViewById(rootView, R.id.workName);
      if (workName == null) {
        missingId = R.id.workName;
        break missingId;
      }

      // Passing this last check means all thirteen ids resolved and the constructor receives no
      // null.
      TextView workUpdateTime = ViewBindings.findChildViewById(rootView, R.id.workUpdateTime);
      if (workUpdateTime == null) {
        missingId = R.id.workUpdateTime;
        break missingId;
      }

      return new ItemWorkBinding((ConstraintLayout) rootView, delete, diepian, editBut, importBut,
          itemWork, loseCheck, loseNotice, mBut, manage, workButtonBox, workInfo, workInfoBox,
          workName, workUpdateTime);
    }
    // Example: a missing workInfoBox yields a message ending in package:id/workInfoBox.
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
