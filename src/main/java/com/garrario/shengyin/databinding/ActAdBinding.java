/*
 * Binds the act_ad layout to typed fields. Either inflate method builds the view tree and passes
 * its root to bind. bind looks up four required child views by id, stops at the first one it
 * cannot find, and throws; so a constructed instance only ever holds views that were found. The
 * root must be a ConstraintLayout, and that one object is both what getRoot returns and the
 * baseLayout field.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ActAdBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the view a caller adds to a window or
   * parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ad1;

  /**
   * Always the same object as rootView: bind assigns the cast root here instead of searching for a
   * child with this id.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final ImageView logo1;

  @NonNull
  public final RelativeLayout logoBox;

  private ActAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ad1,
      @NonNull ConstraintLayout baseLayout, @NonNull TextView countDown,
      @NonNull ImageView logo1, @NonNull RelativeLayout logoBox) {
    this.rootView = rootView;
    this.ad1 = ad1;
    this.baseLayout = baseLayout;
    this.countDown = countDown;
    this.logo1 = logo1;
    this.logoBox = logoBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params from, so the root's
    // own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it. The
   * inflater is always told not to attach, so the view is added at most once, by this method.
   */
  @NonNull
  public static ActAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. For example,
    // with count_down absent, ad1 is found and the break leaves id equal to R.id.count_down.
    missingId: {
      id = R.id.ad1;
      ImageView ad1 = ViewBindings.findChildViewById(rootView, id);
      if (ad1 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after ad1 has
      // already been found.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.logo1;
      ImageView logo1 = ViewBindings.findChildViewById(rootView, id);
      if (logo1 == null) {
        break missingId;
      }

      id = R.id.logo_box;
      RelativeLayout logoBox = ViewBindings.findChildViewById(rootView, id);
      if (logoBox == null) {
        break missingId;
      }

      return new ActAdBinding((ConstraintLayout) rootView, ad1, baseLayout, countDown, logo1,
          logoBox);
    }
    // getResourceName gives the full resource name. In the count_down case it ends in
    // id/count_down, so the message names the one view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
