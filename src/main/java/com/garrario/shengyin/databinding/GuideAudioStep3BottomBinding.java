/*
 * Binds the guide_audio_step3_bottom layout's ConstraintLayout root and its single text view with
 * an id. inflate passes the inflated root to bind. bind builds the instance only if that view is
 * found, and otherwise throws a NullPointerException naming its id.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class GuideAudioStep3BottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nextStep;

  /**
   * Only reached from bind with a nextStep already known to be non-null.
   */
  private GuideAudioStep3BottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nextStep) {
    this.rootView = rootView;
    this.nextStep = nextStep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideAudioStep3BottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that the return value is the layout root, which bind requires. When
   * attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static GuideAudioStep3BottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_audio_step3_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAudioStep3BottomBinding bind(@NonNull View rootView) {
    // With a single required view the check is done inline, with no labelled block.
    int id = R.id.next_step;
    @Nullable
    TextView nextStep = ViewBindings.findChildViewById(rootView, id);
    if (nextStep == null) {
      // The message carries the id's resource name so the absent view can be found in the layout.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Cast without a check: a root other than a ConstraintLayout throws a ClassCastException here.
    return new GuideAudioStep3BottomBinding((ConstraintLayout) rootView, nextStep);
  }
}
