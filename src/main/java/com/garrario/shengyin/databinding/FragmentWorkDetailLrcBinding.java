/*
 * Binds the fragment_work_detail_lrc layout's ConstraintLayout root and its two custom views with
 * ids to fields. inflate inflates the layout and calls bind on the root. bind looks up the two
 * views in order and builds the instance only when both are found. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.view.WorkDetailLrcView;
import com.garrario.shengyin.ui.widgets.view.WorkDetailScrollTextLayout;

public final class FragmentWorkDetailLrcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WorkDetailLrcView lrcView;

  @NonNull
  public final WorkDetailScrollTextLayout scrollTextLayout;

  /**
   * Only bind calls this, after both child lookups have returned non-null views.
   */
  private FragmentWorkDetailLrcBinding(@NonNull ConstraintLayout rootView,
      @NonNull WorkDetailLrcView lrcView,
      @NonNull WorkDetailScrollTextLayout scrollTextLayout) {
    this.rootView = rootView;
    this.lrcView = lrcView;
    this.scrollTextLayout = scrollTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDetailLrcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with attachToRoot false so that the layout root, not parent, reaches bind.
   * attachToParent being true requires a non-null parent for addView.
   */
  @NonNull
  public static FragmentWorkDetailLrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_detail_lrc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDetailLrcBinding bind(@NonNull View rootView) {
    // Retains the id of the last lookup so that a break can report which view was absent.
    int id;
    missingId: {
      // Looked up before scrollTextLayout, so if both are missing only this id is named.
      id = R.id.lrc_view;
      WorkDetailLrcView lrcView = ViewBindings.findChildViewById(rootView, id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.scrollTextLayout;
      WorkDetailScrollTextLayout scrollTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollTextLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check.
      return new FragmentWorkDetailLrcBinding((ConstraintLayout) rootView, lrcView,
          scrollTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
