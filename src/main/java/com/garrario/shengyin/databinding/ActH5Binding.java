/*
 * Binds the act_h5 layout, whose only looked-up children are a web view and a toolbar, into final
 * fields so callers do not search the view tree again. Both inflate variants create the tree and
 * pass it to bind. bind checks each required child once and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ActH5Binding implements ViewBinding {
  /**
   * Same object as baseLayout, because bind takes both from the root view passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  /**
   * Holds the nested binding built from the view with ID toolbarBox, not that view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  @NonNull
  public final WebView webViewContainer;

  private ActH5Binding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout,
      @NonNull ToolbarBinding toolbarBox, @NonNull WebView webViewContainer) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.toolbarBox = toolbarBox;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActH5Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. If attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.act_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActH5Binding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a ConstraintLayout, before any child lookup
    // runs.
    ConstraintLayout baseLayout = (ConstraintLayout) rootView;

    View toolbarBox = ViewBindings.findChildViewById(rootView, R.id.toolbarBox);
    if (toolbarBox == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.toolbarBox)));
    }
    ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

    // Looked up after the toolbar, so if both views are absent the message names toolbarBox.
    WebView webViewContainer = ViewBindings.findChildViewById(rootView, R.id.webViewContainer);
    if (webViewContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.webViewContainer)));
    }

    return new ActH5Binding((ConstraintLayout) rootView, baseLayout, binding_toolbarBox,
        webViewContainer);
  }
}
