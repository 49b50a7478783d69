/*
 * Holds typed references to the views of the popwindow_audio_handle_tips layout: a
 * ConstraintLayout root, one ConstraintLayout child, six ImageViews and six TextViews. Either
 * inflate overload builds the view tree and passes its root to bind. Callers that already hold an
 * inflated tree can call bind directly. bind looks up each child by id and gives all of them to
 * the private constructor, so a returned instance has all thirteen child references set. If any id
 * is absent below the root, bind throws instead of returning a partial binding.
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

public final class PopwindowAudioHandleTipsBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns. bind casts it to ConstraintLayout only after
   * every child lookup has succeeded, so a root of another type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled in bind from the child whose id is the snake-case form of its name
   * (handleBox from R.id.handle_box, tvMarkRightTip from R.id.tv_mark_right_tip), and is final
   * once set.
   */
  @NonNull
  public final ConstraintLayout handleBox;

  @NonNull
  public final ImageView ivMarkAddTipIcon;

  @NonNull
  public final ImageView ivMarkCombineTipIcon;

  @NonNull
  public final ImageView ivMarkCutTipIcon;

  @NonNull
  public final ImageView ivMarkDescribeTipIcon;

  @NonNull
  public final ImageView ivMarkLeftTipIcon;

  @NonNull
  public final ImageView ivMarkRightTipIcon;

  @NonNull
  public final TextView tvMarkAddTip;

  @NonNull
  public final TextView tvMarkCombineTip;

  @NonNull
  public final TextView tvMarkCutTip;

  @NonNull
  public final TextView tvMarkDescribeTip;

  @NonNull
  public final TextView tvMarkLeftTip;

  @NonNull
  public final TextView tvMarkRightTip;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected a
   * null result for every argument.
   */
  private PopwindowAudioHandleTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout handleBox, @NonNull ImageView ivMarkAddTipIcon,
      @NonNull ImageView ivMarkCombineTipIcon, @NonNull ImageView ivMarkCutTipIcon,
      @NonNull ImageView ivMarkDescribeTipIcon, @NonNull ImageView ivMarkLeftTipIcon,
      @NonNull ImageView ivMarkRightTipIcon, @NonNull TextView tvMarkAddTip,
      @NonNull TextView tvMarkCombineTip, @NonNull TextView tvMarkCutTip,
      @NonNull TextView tvMarkDescribeTip, @NonNull TextView tvMarkLeftTip,
      @NonNull TextView tvMarkRightTip) {
    this.rootView = rootView;
    this.handleBox = handleBox;
    this.ivMarkAddTipIcon = ivMarkAddTipIcon;
    this.ivMarkCombineTipIcon = ivMarkCombineTipIcon;
    this.ivMarkCutTipIcon = ivMarkCutTipIcon;
    this.ivMarkDescribeTipIcon = ivMarkDescribeTipIcon;
    this.ivMarkLeftTipIcon = ivMarkLeftTipIcon;
    this.ivMarkRightTipIcon = ivMarkRightTipIcon;
    this.tvMarkAddTip = tvMarkAddTip;
    this.tvMarkCombineTip = tvMarkCombineTip;
    this.tvMarkCutTip = tvMarkCutTip;
    this.tvMarkDescribeTip = tvMarkDescribeTip;
    this.tvMarkLeftTip = tvMarkLeftTip;
    this.tvMarkRightTip = tvMarkRightTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and gets no LayoutParams generated
   * from a parent.
   */
  @NonNull
  public static PopwindowAudioHandleTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAudioHandleTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself. A non-null
    // parent only supplies LayoutParams, and attaching happens in the step below. That step calls
    // parent.addView directly, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.popwindow_audio_handle_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, and its lookups start from root rather than
    // from parent.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only the descendants of the root, never the root
   * itself. It returns null when the root is not a ViewGroup, so such a root fails at the first id
   * (handle_box).
   */
  @NonNull
  public static PopwindowAudioHandleTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds exactly the id that failed.
      // For example, if handle_box is found but iv_mark_add_tip_icon is not, the second check
      // breaks with id = R.id.iv_mark_add_tip_icon, and none of the later eleven ids is searched.
      id = R.id.handle_box;
      ConstraintLayout handleBox = ViewBindings.findChildViewById(rootView, id);
      if (handleBox == null) {
        break missingId;
      }

      id = R.id.iv_mark_add_tip_icon;
      ImageView ivMarkAddTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkAddTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_mark_combine_tip_icon;
      ImageView ivMarkCombineTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkCombineTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_mark_cut_tip_icon;
      ImageView ivMarkCutTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkCutTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_mark_describe_tip_icon;
      ImageView ivMarkDescribeTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkDescribeTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_mark_left_tip_icon;
      ImageView ivMarkLeftTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkLeftTipIcon == null) {
        break missingId;
      }

      id = R.id.iv_mark_right_tip_icon;
      ImageView ivMarkRightTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkRightTipIcon == null) {
        break missingId;
      }

      id = R.id.tv_mark_add_tip;
      TextView tvMarkAddTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAddTip == null) {
        break missingId;
      }

      id = R.id.tv_mark_combine_tip;
      TextView tvMarkCombineTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkCombineTip == null) {
        break missingId;
      }

      id = R.id.tv_mark_cut_tip;
      TextView tvMarkCutTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkCutTip == null) {
        break missingId;
      }

      id = R.id.tv_mark_describe_tip;
      TextView tvMarkDescribeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkDescribeTip == null) {
        break missingId;
      }

      id = R.id.tv_mark_left_tip;
      TextView tvMarkLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkLeftTip == null) {
        break missingId;
      }

      id = R.id.tv_mark_right_tip;
      TextView tvMarkRightTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkRightTip == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view. The root cast happens here, after
      // the child checks.
      return new PopwindowAudioHandleTipsBinding((ConstraintLayout) rootView, handleBox,
          ivMarkAddTipIcon, ivMarkCombineTipIcon, ivMarkCutTipIcon, ivMarkDescribeTipIcon,
          ivMarkLeftTipIcon, ivMarkRightTipIcon, tvMarkAddTip, tvMarkCombineTip, tvMarkCutTip,
          tvMarkDescribeTip, tvMarkLeftTip, tvMarkRightTip);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, such as
    // one ending in id/iv_mark_add_tip_icon in the case above. That name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out through inflate as well as bind, and nothing in
    // this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
