/*
 * Holds typed references to the views of the act_verify_code layout, so callers don't repeat ID
 * lookups. Either inflate overload creates the view tree and hands it to bind. bind resolves each
 * required child by ID, wraps the toolbarBox include in a ToolbarBinding and builds the holder
 * through the private constructor. A missing child stops bind with an exception naming that ID, so
 * a holder is returned only when every field is filled.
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
import com.garrario.shengyin.ui.widgets.layout.KmCodeInputLayout;

public final class ActVerifyCodeBinding implements ViewBinding {
  /**
   * This is the same object as baseLayout, because bind passes the root view in for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final KmCodeInputLayout ciCode;

  @NonNull
  public final TextView codePhone;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView loginReg;

  @NonNull
  public final TextView resetCode;

  @NonNull
  public final TextView tips1;

  /**
   * Holds a binding for the included toolbar, not the included view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  private ActVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull KmCodeInputLayout ciCode,
      @NonNull TextView codePhone, @NonNull TextView countDown, @NonNull TextView errorText,
      @NonNull TextView loginReg, @NonNull TextView resetCode, @NonNull TextView tips1,
      @NonNull ToolbarBinding toolbarBox) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.ciCode = ciCode;
    this.codePhone = codePhone;
    this.countDown = countDown;
    this.errorText = errorText;
    this.loginReg = loginReg;
    this.resetCode = resetCode;
    this.tips1 = tips1;
    this.toolbarBox = toolbarBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root, and
    // attaching is left to the next step. A true attachToParent with a null parent therefore fails
    // at addView.
    View root = inflater.inflate(R.layout.act_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVerifyCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. Breaking out of this block leaves id naming
    // the first absent view, in this lookup order.
    missingId: {
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.ci_code;
      // The result is cast to the declared type at the assignment. A view with this ID but another
      // class throws ClassCastException instead of breaking out.
      KmCodeInputLayout ciCode = ViewBindings.findChildViewById(rootView, id);
      if (ciCode == null) {
        break missingId;
      }

      id = R.id.code_phone;
      TextView codePhone = ViewBindings.findChildViewById(rootView, id);
      if (codePhone == null) {
        break missingId;
      }

      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.login_reg;
      TextView loginReg = ViewBindings.findChildViewById(rootView, id);
      if (loginReg == null) {
        break missingId;
      }

      id = R.id.reset_code;
      TextView resetCode = ViewBindings.findChildViewById(rootView, id);
      if (resetCode == null) {
        break missingId;
      }

      id = R.id.tips1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      return new ActVerifyCodeBinding((ConstraintLayout) rootView, baseLayout, ciCode, codePhone,
          countDown, errorText, loginReg, resetCode, tips1, binding_toolbarBox);
    }
    // getResourceName gives the full package, type and entry name, so the message points to the
    // exact layout ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
