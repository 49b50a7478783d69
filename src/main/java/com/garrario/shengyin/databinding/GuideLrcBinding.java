/*
 * Gives a typed handle onto the guide_lrc layout, whose root is a LinearLayout and which exposes
 * no child views, so bind only checks and casts the root.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrario.shengyin.R;

public final class GuideLrcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GuideLrcBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideLrcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideLrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_lrc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideLrcBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding holding null would be returned
    // and getRoot would break its @NonNull promise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new GuideLrcBinding((LinearLayout) rootView);
  }
}
