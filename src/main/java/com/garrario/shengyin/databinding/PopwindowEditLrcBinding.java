/*
 * Binds the popwindow_edit_lrc layout. inflate builds the tree and hands its root to bind. bind
 * finds a LinearLayout and two TextViews below a ConstraintLayout root and passes them to the
 * private constructor. If any of the three ids is absent, bind throws instead of returning a
 * partial binding.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class PopwindowEditLrcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout handleBox;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvModify;

  private PopwindowEditLrcBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout handleBox, @NonNull TextView tvCopy, @NonNull TextView tvModify) {
    this.rootView = rootView;
    this.handleBox = handleBox;
    this.tvCopy = tvCopy;
    this.tvModify = tvModify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowEditLrcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowEditLrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.popwindow_edit_lrc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowEditLrcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The ids are checked in the order handle_box, tv_copy, tv_modify. For example, if tv_copy
      // is absent, the break leaves id = R.id.tv_copy and tv_modify is never looked up.
      id = R.id.handle_box;
      LinearLayout handleBox = ViewBindings.findChildViewById(rootView, id);
      if (handleBox == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_modify;
      TextView tvModify = ViewBindings.findChildViewById(rootView, id);
      if (tvModify == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view. The root must be a ConstraintLayout for
      // this cast to succeed.
      return new PopwindowEditLrcBinding((ConstraintLayout) rootView, handleBox, tvCopy, tvModify);
    }
    // The failing int id is converted to its resource name so that the message identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
