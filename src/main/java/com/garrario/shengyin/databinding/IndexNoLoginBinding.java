/*
 * Inflates or wraps the index_no_login layout and holds typed references to its root and three
 * required children. Both inflate overloads end in bind. bind checks every child id before
 * building the holder, whose fields are final. Callers therefore get either a complete binding or
 * an exception naming the first absent view.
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

public final class IndexNoLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself into this field
   * instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout indexNoLoginBox;

  @NonNull
  public final ImageView ivNoLoginIcon;

  @NonNull
  public final TextView loginBut;

  @NonNull
  public final TextView tvLoginTips;

  private IndexNoLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout indexNoLoginBox, @NonNull ImageView ivNoLoginIcon,
      @NonNull TextView loginBut, @NonNull TextView tvLoginTips) {
    this.rootView = rootView;
    this.indexNoLoginBox = indexNoLoginBox;
    this.ivNoLoginIcon = ivNoLoginIcon;
    this.loginBut = loginBut;
    this.tvLoginTips = tvLoginTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexNoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached, with parent used only to supply layout params.
   * Attaching is done afterwards by addView, so passing attachToParent true with a null parent
   * fails with a NullPointerException at that call.
   */
  @NonNull
  public static IndexNoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.index_no_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexNoLoginBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child can be reported.
      ConstraintLayout indexNoLoginBox = (ConstraintLayout) rootView;

      ImageView ivNoLoginIcon = ViewBindings.findChildViewById(rootView, R.id.iv_no_login_icon);
      if (ivNoLoginIcon == null) {
        missingId = R.id.iv_no_login_icon;
        break missingId;
      }

      TextView loginBut = ViewBindings.findChildViewById(rootView, R.id.login_but);
      if (loginBut == null) {
        missingId = R.id.login_but;
        break missingId;
      }

      TextView tvLoginTips = ViewBindings.findChildViewById(rootView, R.id.tv_login_tips);
      if (tvLoginTips == null) {
        missingId = R.id.tv_login_tips;
        break missingId;
      }

      return new IndexNoLoginBinding((ConstraintLayout) rootView, indexNoLoginBox, ivNoLoginIcon,
          loginBut, tvLoginTips);
    }
    // For a missing login_but the message ends with a name of the form package:id/login_but, as
    // returned by getResourceName.
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
