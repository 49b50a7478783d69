/*
 * Binds the act_bind_phone layout to typed fields for its button, phone entry widget, checkbox,
 * text views, avatar image and an included toolbar. inflate creates the tree and hands it to bind.
 * bind casts the root, then checks eleven ids in a fixed order and throws on the first one that is
 * absent. The toolbar is not stored as a view: its view is wrapped by ToolbarBinding.bind, and
 * callers reach its children through that nested binding. Fields are final and set once by the
 * private constructor, so a binding instance is only obtained through bind.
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

public final class ActBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final Button getCodeBut;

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
  public final TextView tips;

  /**
   * Holds the nested binding built from the included view with id toolbarBox, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  @NonNull
  public final ImageView wechatAvatar;

  @NonNull
  public final TextView wechatNickname;

  private ActBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull Button getCodeBut,
      @NonNull PhoneEditLayout phoneEditLayout, @NonNull CheckBox privacyCheckbox,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView tips, @NonNull ToolbarBinding toolbarBox,
      @NonNull ImageView wechatAvatar, @NonNull TextView wechatNickname) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.getCodeBut = getCodeBut;
    this.phoneEditLayout = phoneEditLayout;
    this.privacyCheckbox = privacyCheckbox;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.tips = tips;
    this.toolbarBox = toolbarBox;
    this.wechatAvatar = wechatAvatar;
    this.wechatNickname = wechatNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. Otherwise parent only guides the
   * inflater, which is told not to attach.
   */
  @NonNull
  public static ActBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActBindPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before a single id is checked.
    missingId: {
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.get_code_but;
      // findChildViewById is generic in its return type. If the layout had a view of another class
      // under this id, the assignment would throw ClassCastException instead of breaking.
      Button getCodeBut = ViewBindings.findChildViewById(rootView, id);
      if (getCodeBut == null) {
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

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      // Looked up as a plain View because only ToolbarBinding.bind consumes it. The type the
      // toolbar needs is decided there.
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      // Runs before wechat_avatar and wechat_nickname are checked. Anything it throws escapes this
      // method directly, without the message built below.
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      id = R.id.wechat_avatar;
      ImageView wechatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (wechatAvatar == null) {
        break missingId;
      }

      id = R.id.wechat_nickname;
      TextView wechatNickname = ViewBindings.findChildViewById(rootView, id);
      if (wechatNickname == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and baseLayout refer to one object.
      return new ActBindPhoneBinding((ConstraintLayout) rootView, baseLayout, getCodeBut,
          phoneEditLayout, privacyCheckbox, text1, text2, text3, text4, tips, binding_toolbarBox,
          wechatAvatar, wechatNickname);
    }
    // If only wechat_nickname is absent, the ten earlier lookups succeed and id still holds
    // R.id.wechat_nickname when the break lands here. The exception then carries that resource's
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
