/*
 * Binds the act_notice layout: a list inside a swipe-refresh area, an empty-state box with its
 * icon, and a nested toolbar binding. inflate creates the tree and delegates to bind. bind casts
 * the root, then looks up the five required children in order, leaving a labeled block at the
 * first one that is absent. After the block, the ID held in id is turned into a
 * NullPointerException message.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefreshLayout;

public final class ActNoticeBinding implements ViewBinding {
  /**
   * Same object as baseLayout, since bind casts the root once for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final RelativeLayout emptyBox;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Nested binding built by ToolbarBinding.bind from the view with ID toolbarBox.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  private ActNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull RelativeLayout emptyBox,
      @NonNull ImageView ivEmptyIcon, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ToolbarBinding toolbarBox) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.emptyBox = emptyBox;
    this.ivEmptyIcon = ivEmptyIcon;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.toolbarBox = toolbarBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching is done by hand. Passing true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.act_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActNoticeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child is present.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.empty_box;
      RelativeLayout emptyBox = ViewBindings.findChildViewById(rootView, id);
      if (emptyBox == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      // Looked up as a plain View, because only ToolbarBinding.bind needs it. Since it comes last,
      // its absence is reported only when the other four views are found.
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      return new ActNoticeBinding((ConstraintLayout) rootView, baseLayout, emptyBox, ivEmptyIcon,
          rv, swipeRefresh, binding_toolbarBox);
    }
    // id holds the ID that failed. For example, with both empty_box and rv missing, the message
    // names empty_box, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
