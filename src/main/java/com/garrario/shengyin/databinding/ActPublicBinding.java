/*
 * Binds the act_public layout's views to typed final fields in the same way: inflate builds the
 * tree and passes its root to bind, which either constructs the binding or throws naming the first
 * missing id. One entry differs: the toolbarBox view is bound in turn with ToolbarBinding, so its
 * field holds that nested binding and the toolbar's views are reached through it.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.PhoneEditLayout;

public final class ActPublicBinding implements ViewBinding {
  /**
   * Same object as baseLayout; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final Button getCodeBut;

  @NonNull
  public final TextView loginReg;

  @NonNull
  public final PhoneEditLayout phoneEditLayout;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView tips1;

  /**
   * A nested binding rather than a view, built by bind from the view it found under toolbarBox.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  @NonNull
  public final ImageView wechatIcon;

  /**
   * Private, so instances come only from bind, which passes the ToolbarBinding it already built in
   * place of the raw toolbar view.
   */
  private ActPublicBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout,
      @NonNull Button getCodeBut, @NonNull TextView loginReg,
      @NonNull PhoneEditLayout phoneEditLayout, @NonNull CheckBox privacyCheckbox,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView tips1, @NonNull ToolbarBinding toolbarBox,
      @NonNull ImageView wechatIcon) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.getCodeBut = getCodeBut;
    this.loginReg = loginReg;
    this.phoneEditLayout = phoneEditLayout;
    this.privacyCheckbox = privacyCheckbox;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.tips1 = tips1;
    this.toolbarBox = toolbarBox;
    this.wechatIcon = wechatIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPublicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPublicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the layout params; attaching happens on the next lines, and a
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.act_public, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds act_public's views under rootView. The first absent id ends the lookups and is reported
   * by its full resource name, e.g. "com.garrario.shengyin:id/get_code_but".
   */
  @NonNull
  public static ActPublicBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the given root is not a ConstraintLayout.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.get_code_but;
      Button getCodeBut = ViewBindings.findChildViewById(rootView, id);
      if (getCodeBut == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id names. The first null breaks to the throw with id
      // still set, for example to R.id.login_reg when get_code_but exists but login_reg does not.
      id = R.id.login_reg;
      TextView loginReg = ViewBindings.findChildViewById(rootView, id);
      if (loginReg == null) {
        break missingId;
      }

      id = R.id.phone_edit_layout;
      PhoneEditLayout phoneEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditLayout == null) {
        break missingId;
      }

      id = R.id.privacy_checkbox;
      CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      // Fetched as a plain View because typed access to its contents comes from the nested binding
      // below.
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      // Runs only after toolbarBox is found and before wechat_icon is looked up, so any exception
      // from the toolbar's own binding surfaces ahead of a missing wechat_icon.
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      id = R.id.wechat_icon;
      ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      // Passes binding_toolbarBox, not the toolbarBox view, to the constructor; every other
      // argument is a view found above.
      return new ActPublicBinding((ConstraintLayout) rootView, baseLayout, getCodeBut, loginReg,
          phoneEditLayout, privacyCheckbox, text1, text2, text3, text4, tips1, binding_toolbarBox,
          wechatIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message always names a lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
