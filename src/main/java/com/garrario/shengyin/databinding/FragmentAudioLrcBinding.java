/*
 * Binds the fragment_audio_lrc layout, a ConstraintLayout root holding nine views with ids, to
 * typed fields so callers use fields instead of repeated lookups. Both inflate overloads lead to
 * the three-argument one, which inflates the layout and passes its root to bind. bind looks up
 * every required view in a fixed order and only then calls the private constructor, so no instance
 * exists with a null field. getRoot returns the same view that bind received.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.ScrollTextLayout;
import com.garrario.shengyin.ui.widgets.view.LrcView;

/**
 * 录入夹带模式界面
 */
public final class FragmentAudioLrcBinding implements ViewBinding {
  /**
   * The inflated root itself, which callers reach only through getRoot, for example to hand it to
   * the hosting fragment.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View autoInner;

  @NonNull
  public final ConstraintLayout clEdit;
  /**
   * 音频列表
   */
  @NonNull
  public final View clLstAudio;

  /**
   * 取消编辑
   */
  @NonNull
  public final ImageButton delRec;

  @NonNull
  public final LrcView lrcView;

  /**
   * 完成编辑
   */
  @NonNull
  public final ImageButton mergeRec;

  /**
   * 重新编辑
   */
  @NonNull
  public final ImageButton resetRec;

  @NonNull
  public final ScrollTextLayout scrollTextLayout;

  @NonNull
  public final ImageView textDisplay;

  /**
   * Reached only from bind, after every argument has passed its null check, so the fields keep
   * their NonNull promise.
   */
  private FragmentAudioLrcBinding(@NonNull ConstraintLayout rootView, @NonNull View autoInner,
      @NonNull ConstraintLayout clEdit, @NonNull View clLstAudio, @NonNull ImageButton delRec,
      @NonNull LrcView lrcView, @NonNull ImageButton mergeRec, @NonNull ImageButton resetRec,
      @NonNull ScrollTextLayout scrollTextLayout, @NonNull ImageView textDisplay) {
    this.rootView = rootView;
    this.autoInner = autoInner;
    this.clEdit = clEdit;
    this.clLstAudio = clLstAudio;
    this.delRec = delRec;
    this.lrcView = lrcView;
    this.mergeRec = mergeRec;
    this.resetRec = resetRec;
    this.scrollTextLayout = scrollTextLayout;
    this.textDisplay = textDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a parent and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentAudioLrcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot set to false so that inflate returns the layout's own
   * root rather than parent, and bind needs that root. A non-null parent still supplies layout
   * params to the root. Attaching afterwards with addView gives the same end state, and it needs a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentAudioLrcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_lrc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioLrcBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the id of the
    // lookup that failed, which the code after the block reports.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so when several views are absent
      // only the earliest one here is named.
      id = R.id.auto_inner;
      View autoInner = ViewBindings.findChildViewById(rootView, id);
      if (autoInner == null) {
        break missingId;
      }

      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cl_lst_audio;
      View clLstAudio = ViewBindings.findChildViewById(rootView, id);
      if (clLstAudio == null) {
        break missingId;
      }

      id = R.id.delRec;
      ImageButton delRec = ViewBindings.findChildViewById(rootView, id);
      if (delRec == null) {
        break missingId;
      }

      id = R.id.lrc_view;
      LrcView lrcView = ViewBindings.findChildViewById(rootView, id);
      if (lrcView == null) {
        break missingId;
      }

      id = R.id.mergeRec;
      ImageButton mergeRec = ViewBindings.findChildViewById(rootView, id);
      if (mergeRec == null) {
        break missingId;
      }

      id = R.id.resetRec;
      ImageButton resetRec = ViewBindings.findChildViewById(rootView, id);
      if (resetRec == null) {
        break missingId;
      }

      id = R.id.scroll_text_layout;
      ScrollTextLayout scrollTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollTextLayout == null) {
        break missingId;
      }

      id = R.id.textDisplay;
      ImageView textDisplay = ViewBindings.findChildViewById(rootView, id);
      if (textDisplay == null) {
        break missingId;
      }

      // All nine views were found. The root is cast without a check, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new FragmentAudioLrcBinding((ConstraintLayout) rootView, autoInner, clEdit,
          clLstAudio, delRec, lrcView, mergeRec, resetRec, scrollTextLayout, textDisplay);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows which layout id was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
