/*
 * Binds the tab_item layout: a LinearLayout root with one TextView child found by id. inflate
 * builds the tree and calls bind. bind throws with the child's resource name if the child is
 * absent, and otherwise returns a binding holding both views.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class TabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTabName;

  private TabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root is returned. attachToParent set to true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is assigned only on the failure path. That is enough, because id is read only after a
      // break.
      TextView tvTabName = ViewBindings.findChildViewById(rootView, R.id.tv_tab_name);
      if (tvTabName == null) {
        id = R.id.tv_tab_name;
        break missingId;
      }
      // The root is cast only after the child was found, so a non-LinearLayout root throws
      // ClassCastException at this point.
      return new TabItemBinding((LinearLayout) rootView, tvTabName);
    }
    // The failing id becomes a package:id/tv_tab_name style name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
