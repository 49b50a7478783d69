/*
 * Binds rv_item_auto, whose whole layout is a single TextView. bind performs no child lookup and
 * exposes that TextView both through getRoot() and as tvAuto.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrario.shengyin.R;

public final class RvItemAutoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This is the same object as rootView, assigned by casting the root in bind.
   */
  @NonNull
  public final TextView tvAuto;

  private RvItemAutoBinding(@NonNull TextView rootView, @NonNull TextView tvAuto) {
    this.rootView = rootView;
    this.tvAuto = tvAuto;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemAutoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the TextView itself is returned. addView then requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_item_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemAutoBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path. A null root is rejected here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    TextView tvAuto = (TextView) rootView;

    return new RvItemAutoBinding((TextView) rootView, tvAuto);
  }
}
