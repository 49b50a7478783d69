/*
 * Binds the alert_dialog_menu_list_layout_cancel layout, exposing its LinearLayout root twice, as
 * rootView and popupLayout, plus the popup_text TextView. inflate builds the view tree and defers
 * to bind, which also works on a view inflated elsewhere, and rejects any tree lacking popup_text.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class AlertDialogMenuListLayoutCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final TextView popupText;

  private AlertDialogMenuListLayoutCancelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupLayout, @NonNull TextView popupText) {
    this.rootView = rootView;
    this.popupLayout = popupLayout;
    this.popupText = popupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogMenuListLayoutCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach, giving a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogMenuListLayoutCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent rather than
    // the layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.alert_dialog_menu_list_layout_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogMenuListLayoutCancelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as popupLayout, so no separate child lookup is needed.
      LinearLayout popupLayout = (LinearLayout) rootView;

      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      // A missing child breaks out of the labeled block straight to the throw below.
      if (popupText == null) {
        break missingId;
      }

      return new AlertDialogMenuListLayoutCancelBinding((LinearLayout) rootView, popupLayout,
          popupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
