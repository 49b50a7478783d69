/*
 * Wraps the guide_audio_step1_top layout's ConstraintLayout root. That layout has no child views
 * bound to fields, so the binding holds only its root. inflate inflates the layout and passes the
 * root to bind.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrario.shengyin.R;

import java.util.Objects;

public final class GuideAudioStep1TopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private GuideAudioStep1TopBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideAudioStep1TopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached so that bind receives the layout root. An attachToParent of true needs a
   * non-null parent.
   */
  @NonNull
  public static GuideAudioStep1TopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_audio_step1_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAudioStep1TopBinding bind(@NonNull View rootView) {
    // No child is looked up here. Without this check a null root would pass the cast and produce a
    // binding whose getRoot returns null. Instead a null root throws a NullPointerException with
    // the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new GuideAudioStep1TopBinding((ConstraintLayout) rootView);
  }
}
