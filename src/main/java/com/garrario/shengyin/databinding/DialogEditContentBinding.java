/*
 * Binds dialog_edit_content: a ConstraintLayout with confirm and refuse TextViews, two plain Views
 * (divider, line), an error TextView and a LinesDialogEditView under lv_content. Both inflate
 * overloads reach bind, which checks six child ids in the order confirm, divider, line,
 * lv_content, refuse, tv_error_msg and throws on the first absent one, so a constructed binding
 * has every field non-null.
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
import com.garrario.shengyin.ui.widgets.layout.LinesDialogEditView;

public final class DialogEditContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final View divider;

  @NonNull
  public final View line;

  /**
   * findChildViewById's generic result is cast to LinesDialogEditView on assignment, so a
   * different view class under lv_content throws ClassCastException there.
   */
  @NonNull
  public final LinesDialogEditView lvContent;

  @NonNull
  public final TextView refuse;

  @NonNull
  public final TextView tvErrorMsg;

  private DialogEditContentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirm,
      @NonNull View divider, @NonNull View line, @NonNull LinesDialogEditView lvContent,
      @NonNull TextView refuse, @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.divider = divider;
    this.line = line;
    this.lvContent = lvContent;
    this.refuse = refuse;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attachToRoot false keeps the returned view as the layout
    // root.
    View root = inflater.inflate(R.layout.dialog_edit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditContentBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the message names the missing child.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Example: if confirm, divider and line resolve but lv_content is absent, the break leaves
      // id as R.id.lv_content and refuse and tv_error_msg are never looked up.
      id = R.id.lv_content;
      LinesDialogEditView lvContent = ViewBindings.findChildViewById(rootView, id);
      if (lvContent == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      return new DialogEditContentBinding((ConstraintLayout) rootView, confirm, divider, line,
          lvContent, refuse, tvErrorMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
