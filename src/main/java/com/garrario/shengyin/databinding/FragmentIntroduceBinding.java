/*
 * Binds the fragment_introduce layout's ConstraintLayout root and eight views with ids, one
 * rounded image and seven text views, to typed fields. inflate inflates the layout and defers to
 * bind. bind fetches each view by id in a set order and stops with a NullPointerException naming
 * the first id it cannot find. Only after all eight lookups succeed does the private constructor
 * store them, so every field of a built instance is non-null.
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
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;

public final class FragmentIntroduceBinding implements ViewBinding {
  /**
   * The root returned by getRoot. Fields for child views are public, but this one is private.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAuthorAvatar;

  @NonNull
  public final TextView tvIntroduceContent;

  @NonNull
  public final TextView tvIntroduceTitle;

  @NonNull
  public final TextView tvMs;

  @NonNull
  public final TextView tvTimeLen;

  @NonNull
  public final TextView tvTimeLenValue;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvWorkAuthor;

  /**
   * Callable only from bind, which passes views it has already checked.
   */
  private FragmentIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAuthorAvatar, @NonNull TextView tvIntroduceContent,
      @NonNull TextView tvIntroduceTitle, @NonNull TextView tvMs, @NonNull TextView tvTimeLen,
      @NonNull TextView tvTimeLenValue, @NonNull TextView tvUsername,
      @NonNull TextView tvWorkAuthor) {
    this.rootView = rootView;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.tvIntroduceContent = tvIntroduceContent;
    this.tvIntroduceTitle = tvIntroduceTitle;
    this.tvMs = tvMs;
    this.tvTimeLen = tvTimeLen;
    this.tvTimeLenValue = tvTimeLenValue;
    this.tvUsername = tvUsername;
    this.tvWorkAuthor = tvWorkAuthor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither given parent layout params nor attached.
   */
  @NonNull
  public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is the layout's own top view. When
    // attachToParent is true, addView then attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroduceBinding bind(@NonNull View rootView) {
    // Kept in scope past the labelled block so that the failing id is still known when a break
    // jumps out.
    int id;
    missingId: {
      // Each lookup below follows the same pattern: set id, find the child, and break on null. The
      // first missing id in this order is the one reported.
      id = R.id.iv_author_avatar;
      RoundedImageView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.tv_introduce_content;
      TextView tvIntroduceContent = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceContent == null) {
        break missingId;
      }

      id = R.id.tv_introduce_title;
      TextView tvIntroduceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceTitle == null) {
        break missingId;
      }

      id = R.id.tv_ms;
      TextView tvMs = ViewBindings.findChildViewById(rootView, id);
      if (tvMs == null) {
        break missingId;
      }

      id = R.id.tv_time_len;
      TextView tvTimeLen = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLen == null) {
        break missingId;
      }

      id = R.id.tv_time_len_value;
      TextView tvTimeLenValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLenValue == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_work_author;
      TextView tvWorkAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkAuthor == null) {
        break missingId;
      }

      // All lookups succeeded. Casting the root assumes the layout's top view is a
      // ConstraintLayout.
      return new FragmentIntroduceBinding((ConstraintLayout) rootView, ivAuthorAvatar,
          tvIntroduceContent, tvIntroduceTitle, tvMs, tvTimeLen, tvTimeLenValue, tvUsername,
          tvWorkAuthor);
    }
    // getResourceName gives the id's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
