/*
 * Binds the act_video layout, which has a SuperPlayerView and an included toolbar under a
 * ConstraintLayout root. inflate builds the view tree and calls bind. bind looks up both children
 * by ID, wraps the toolbar in a ToolbarBinding, and throws naming the first ID it cannot find.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.superplayerkit.SuperPlayerView;

public final class ActVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the root for both this field and baseLayout, so they refer to
   * the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final SuperPlayerView superVodPlayerView;

  @NonNull
  public final ToolbarBinding toolbarBox;

  private ActVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull SuperPlayerView superVodPlayerView,
      @NonNull ToolbarBinding toolbarBox) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.superVodPlayerView = superVodPlayerView;
    this.toolbarBox = toolbarBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done here, not by the inflater. The root is added to parent only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.act_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is used as baseLayout. A root that is not a ConstraintLayout fails with
      // ClassCastException before any lookup.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.superVodPlayerView;
      SuperPlayerView superVodPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (superVodPlayerView == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      // Reached only once toolbarBox is non-null. The resulting binding, not the raw view, is what
      // the field keeps.
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      return new ActVideoBinding((ConstraintLayout) rootView, baseLayout, superVodPlayerView,
          binding_toolbarBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
