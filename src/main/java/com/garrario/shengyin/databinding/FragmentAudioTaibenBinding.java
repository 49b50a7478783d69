/*
 * Binds the fragment_audio_taiben layout, with its ConstraintLayout root and ten child views with
 * ids, to public final fields. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required child by id in a fixed sequence and throws at the first one that is
 * absent. The private constructor is therefore reached only once all ten children exist, and
 * getRoot returns the root that bind was given.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.view.TbLrcView;

/**
 * 录入模式界面
 */
public final class FragmentAudioTaibenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view object passed to bind, not a copy.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View autoInner;

  @NonNull
  public final Button butCreateTb;

  /**
   * 音频列表
   */
  @NonNull
  public final View clLstAudio;

  @NonNull
  public final ImageView ivEditTb;

  @NonNull
  public final ImageView ivLeftTriangle;

  @NonNull
  public final ImageView ivRightTriangle;

  @NonNull
  public final ImageView ivStopState;

  /**
   * 核心编辑框
   */
  @NonNull
  public final TbLrcView tbLrcView;

  @NonNull
  public final ImageView textDisplay;

  @NonNull
  public final TextView tvCurSpeed;

  /**
   * Private, so every instance comes from bind with ten children that are already known to be
   * non-null.
   */
  private FragmentAudioTaibenBinding(@NonNull ConstraintLayout rootView, @NonNull View autoInner,
      @NonNull Button butCreateTb, @NonNull View clLstAudio, @NonNull ImageView ivEditTb,
      @NonNull ImageView ivLeftTriangle, @NonNull ImageView ivRightTriangle,
      @NonNull ImageView ivStopState, @NonNull TbLrcView tbLrcView, @NonNull ImageView textDisplay,
      @NonNull TextView tvCurSpeed) {
    this.rootView = rootView;
    this.autoInner = autoInner;
    this.butCreateTb = butCreateTb;
    this.clLstAudio = clLstAudio;
    this.ivEditTb = ivEditTb;
    this.ivLeftTriangle = ivLeftTriangle;
    this.ivRightTriangle = ivRightTriangle;
    this.ivStopState = ivStopState;
    this.tbLrcView = tbLrcView;
    this.textDisplay = textDisplay;
    this.tvCurSpeed = tvCurSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching, which leaves the caller to
   * place the root later.
   */
  @NonNull
  public static FragmentAudioTaibenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioTaibenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is this layout's root and not parent, which
    // is what bind must receive. parent, when given, still shapes the root's layout params. When
    // attachToParent is true the root is added below, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.fragment_audio_taiben, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioTaibenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it identifies the first child that was
    // not found.
    int id;
    missingId: {
      // The order of these lookups decides which id the exception reports when more than one child
      // is missing.
      id = R.id.auto_inner;
      View autoInner = ViewBindings.findChildViewById(rootView, id);
      if (autoInner == null) {
        break missingId;
      }

      id = R.id.but_create_tb;
      Button butCreateTb = ViewBindings.findChildViewById(rootView, id);
      if (butCreateTb == null) {
        break missingId;
      }

      id = R.id.cl_lst_audio;
      View clLstAudio = ViewBindings.findChildViewById(rootView, id);
      if (clLstAudio == null) {
        break missingId;
      }

      id = R.id.iv_edit_tb;
      ImageView ivEditTb = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTb == null) {
        break missingId;
      }

      id = R.id.iv_left_triangle;
      ImageView ivLeftTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTriangle == null) {
        break missingId;
      }

      id = R.id.iv_right_triangle;
      ImageView ivRightTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTriangle == null) {
        break missingId;
      }

      id = R.id.iv_stop_state;
      ImageView ivStopState = ViewBindings.findChildViewById(rootView, id);
      if (ivStopState == null) {
        break missingId;
      }

      id = R.id.tb_lrc_view;
      TbLrcView tbLrcView = ViewBindings.findChildViewById(rootView, id);
      if (tbLrcView == null) {
        break missingId;
      }

      id = R.id.text_display;
      ImageView textDisplay = ViewBindings.findChildViewById(rootView, id);
      if (textDisplay == null) {
        break missingId;
      }

      id = R.id.tv_cur_speed;
      TextView tvCurSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvCurSpeed == null) {
        break missingId;
      }

      // Only reached when no break happened. The unchecked cast throws a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentAudioTaibenBinding((ConstraintLayout) rootView, autoInner, butCreateTb,
          clLstAudio, ivEditTb, ivLeftTriangle, ivRightTriangle, ivStopState, tbLrcView, textDisplay,
          tvCurSpeed);
    }
    // Converts the failing id into its full resource name for the message. For an id that is not a
    // known resource, getResourceName itself throws instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
