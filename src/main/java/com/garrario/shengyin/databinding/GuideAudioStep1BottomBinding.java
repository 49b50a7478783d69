/*
 * Binds the guide_audio_step1_bottom layout's ConstraintLayout root and its one text view with an
 * id. inflate hands the inflated root to bind, which looks up that single view. With only one
 * lookup, bind throws directly instead of using a labelled block.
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

public final class GuideAudioStep1BottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nextStep;

  /**
   * Private. bind supplies a nextStep that has already been checked for null.
   */
  private GuideAudioStep1BottomBinding(@NonNull ConstraintLayout rootView,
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
  public static GuideAudioStep1BottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached so that bind gets the layout root itself. If attachToParent is
   * true it is then added to parent, which must be non-null.
   */
  @NonNull
  public static GuideAudioStep1BottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_audio_step1_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideAudioStep1BottomBinding bind(@NonNull View rootView) {
    // Only one child is required, so a failed lookup can throw on the spot.
    int id = R.id.next_step;
    @Nullable
    TextView nextStep = ViewBindings.findChildViewById(rootView, id);
    if (nextStep == null) {
      // Resolves the numeric id to its resource name so the message names the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The unchecked cast assumes the layout root is a ConstraintLayout.
    return new GuideAudioStep1BottomBinding((ConstraintLayout) rootView, nextStep);
  }
}
