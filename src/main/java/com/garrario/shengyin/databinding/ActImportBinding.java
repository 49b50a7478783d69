/*
 * Builds a typed handle onto the act_import layout so callers reach its views through final fields
 * instead of repeated lookups. Either inflate overload creates the view tree and hands it to bind.
 * bind looks up each required child by id, wraps the toolbar child in its own ToolbarBinding, and
 * builds the instance only when every lookup succeeds. A missing child stops binding with a
 * NullPointerException naming that id. The root must be a ConstraintLayout and also serves as
 * baseLayout, so getRoot and baseLayout return the same view.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;

public final class ActImportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same object as baseLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backSmall;

  /**
   * Not looked up by id: bind takes it by casting the root, so it is the same view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final LinearLayout butAction;

  @NonNull
  public final TextView cFormat;

  @NonNull
  public final Button closeDrable;

  @NonNull
  public final ImageView diepian;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final RelativeLayout email;

  @NonNull
  public final AutoCompleteTextView emailText;

  @NonNull
  public final TextView errorEmail;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout formatChange;

  @NonNull
  public final HrLayout hrLayout;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final MaskLayout maskLayout;

  @NonNull
  public final Button startImport;

  @NonNull
  public final TextView title1;

  @NonNull
  public final RelativeLayout title2;

  /**
   * A nested binding rather than a View, so the toolbar's own views are reached as fields of
   * toolbarBox.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  @NonNull
  public final ConstraintLayout topInfo;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView workName;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is present; the constructor only stores them.
   */
  private ActImportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backSmall,
      @NonNull ConstraintLayout baseLayout, @NonNull LinearLayout butAction,
      @NonNull TextView cFormat, @NonNull Button closeDrable, @NonNull ImageView diepian,
      @NonNull View divider1, @NonNull View divider2, @NonNull RelativeLayout email,
      @NonNull AutoCompleteTextView emailText, @NonNull TextView errorEmail,
      @NonNull TextView errorText, @NonNull LinearLayout formatChange,
      @NonNull HrLayout hrLayout, @NonNull LinearLayout llRoot, @NonNull MaskLayout maskLayout,
      @NonNull Button startImport, @NonNull TextView title1, @NonNull RelativeLayout title2,
      @NonNull ToolbarBinding toolbarBox, @NonNull ConstraintLayout topInfo,
      @NonNull TextView tvDuration, @NonNull TextView workName) {
    this.rootView = rootView;
    this.backSmall = backSmall;
    this.baseLayout = baseLayout;
    this.butAction = butAction;
    this.cFormat = cFormat;
    this.closeDrable = closeDrable;
    this.diepian = diepian;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.email = email;
    this.emailText = emailText;
    this.errorEmail = errorEmail;
    this.errorText = errorText;
    this.formatChange = formatChange;
    this.hrLayout = hrLayout;
    this.llRoot = llRoot;
    this.maskLayout = maskLayout;
    this.startImport = startImport;
    this.title1 = title1;
    this.title2 = title2;
    this.toolbarBox = toolbarBox;
    this.topInfo = topInfo;
    this.tvDuration = tvDuration;
    this.workName = workName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params for the root and the root is
   * left detached.
   */
  @NonNull
  public static ActImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching, because with true inflate would
    // return the parent instead of the inflated root, and bind needs the root. Passing parent
    // still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.act_import, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order and reports only the first missing one. For example,
   * if both email and startImport are absent, the message names email, because email is looked up
   * first. The casts of rootView throw ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static ActImportBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backSmall;
      ImageView backSmall = ViewBindings.findChildViewById(rootView, id);
      if (backSmall == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants but not the root itself, so the root's
      // own view is taken by cast rather than by lookup.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.butAction;
      LinearLayout butAction = ViewBindings.findChildViewById(rootView, id);
      if (butAction == null) {
        break missingId;
      }

      id = R.id.cFormat;
      TextView cFormat = ViewBindings.findChildViewById(rootView, id);
      if (cFormat == null) {
        break missingId;
      }

      id = R.id.closeDrable;
      Button closeDrable = ViewBindings.findChildViewById(rootView, id);
      if (closeDrable == null) {
        break missingId;
      }

      id = R.id.diepian;
      ImageView diepian = ViewBindings.findChildViewById(rootView, id);
      if (diepian == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.email;
      RelativeLayout email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_text;
      AutoCompleteTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.errorEmail;
      TextView errorEmail = ViewBindings.findChildViewById(rootView, id);
      if (errorEmail == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.formatChange;
      LinearLayout formatChange = ViewBindings.findChildViewById(rootView, id);
      if (formatChange == null) {
        break missingId;
      }

      id = R.id.hrLayout;
      HrLayout hrLayout = ViewBindings.findChildViewById(rootView, id);
      if (hrLayout == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      MaskLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.startImport;
      Button startImport = ViewBindings.findChildViewById(rootView, id);
      if (startImport == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      RelativeLayout title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The toolbar child is first found as a plain View, so only its presence is checked here;
      // its inner views are resolved by ToolbarBinding.bind in the next step.
      id = R.id.toolbarBox;
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      id = R.id.topInfo;
      ConstraintLayout topInfo = ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.work_name;
      TextView workName = ViewBindings.findChildViewById(rootView, id);
      if (workName == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument passed here is
      // non-null.
      return new ActImportBinding((ConstraintLayout) rootView, backSmall, baseLayout, butAction,
          cFormat, closeDrable, diepian, divider1, divider2, email, emailText, errorEmail,
          errorText, formatChange, hrLayout, llRoot, maskLayout, startImport, title1, title2,
          binding_toolbarBox, topInfo, tvDuration, workName);
    }
    // getResourceName gives the full form, e.g. "com.garrario.shengyin:id/startImport", so the
    // message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so the @NonNull result holds; the message names only the
    // first missing view, not all of them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
