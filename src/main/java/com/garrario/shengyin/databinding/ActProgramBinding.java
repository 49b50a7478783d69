/*
 * Binds the act_program layout into final fields. These are name and type inputs with their tips
 * and counter, a cover image, a type list, camera, album, submit and close buttons, upload and
 * mask layouts, and a nested toolbar binding. inflate creates the tree and always passes it to
 * bind. bind performs 25 lookups in a fixed order inside a labeled block, plus one cast of the
 * root for baseLayout. The first lookup that returns null breaks out, and the shared id variable
 * is resolved to a resource name for the thrown NullPointerException.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.layout.ProgramTypeLayout;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;

public final class ActProgramBinding implements ViewBinding {
  /**
   * Same instance as baseLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button albumBut;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final Button btSubmitProgram;

  /**
   * Resolved from R.id.but_action, while butAction1 comes from R.id.butAction. These are two
   * separate IDs, so the layout must contain both.
   */
  @NonNull
  public final LinearLayout butAction;

  @NonNull
  public final LinearLayout butAction1;

  @NonNull
  public final Button cameraBut;

  @NonNull
  public final Button closeLayout;

  @NonNull
  public final Button closeUploadLayout;

  @NonNull
  public final EditText etProgramName;

  @NonNull
  public final EditText etProgramTypeName;

  /**
   * Resolved from R.id.hr_layout_root as a LinearLayout, separate from the HrLayout stored in
   * uploadLayout.
   */
  @NonNull
  public final LinearLayout hrLayoutRoot;

  @NonNull
  public final ImageView ivClickChooseType;

  @NonNull
  public final ImageView ivEditProgramIcon;

  @NonNull
  public final RoundedImageView ivProgramCover;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final ListView lvTypeList;

  @NonNull
  public final MaskLayout maskLayout;

  /**
   * Both dividers are plain Views, so callers get only View methods without a cast.
   */
  @NonNull
  public final View programDivider1;

  @NonNull
  public final View programDivider2;

  @NonNull
  public final TextView programNameTips;

  @NonNull
  public final ProgramTypeLayout programTypeLayout;

  @NonNull
  public final TextView programTypeTips;

  /**
   * Holds the nested binding built from the view with ID toolbarBox, not the view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  @NonNull
  public final TextView tvProgramNameNum;

  @NonNull
  public final TextView tvProgramTips;

  @NonNull
  public final HrLayout uploadLayout;

  /**
   * Takes the root plus 26 views. Five of them are Buttons and four are TextViews, so a swapped
   * argument at the call in bind would compile unnoticed.
   */
  private ActProgramBinding(@NonNull ConstraintLayout rootView, @NonNull Button albumBut,
      @NonNull ConstraintLayout baseLayout, @NonNull Button btSubmitProgram,
      @NonNull LinearLayout butAction, @NonNull LinearLayout butAction1, @NonNull Button cameraBut,
      @NonNull Button closeLayout, @NonNull Button closeUploadLayout,
      @NonNull EditText etProgramName, @NonNull EditText etProgramTypeName,
      @NonNull LinearLayout hrLayoutRoot, @NonNull ImageView ivClickChooseType,
      @NonNull ImageView ivEditProgramIcon, @NonNull RoundedImageView ivProgramCover,
      @NonNull LinearLayout llRoot, @NonNull ListView lvTypeList, @NonNull MaskLayout maskLayout,
      @NonNull View programDivider1, @NonNull View programDivider2,
      @NonNull TextView programNameTips, @NonNull ProgramTypeLayout programTypeLayout,
      @NonNull TextView programTypeTips, @NonNull ToolbarBinding toolbarBox,
      @NonNull TextView tvProgramNameNum, @NonNull TextView tvProgramTips,
      @NonNull HrLayout uploadLayout) {
    this.rootView = rootView;
    this.albumBut = albumBut;
    this.baseLayout = baseLayout;
    this.btSubmitProgram = btSubmitProgram;
    this.butAction = butAction;
    this.butAction1 = butAction1;
    this.cameraBut = cameraBut;
    this.closeLayout = closeLayout;
    this.closeUploadLayout = closeUploadLayout;
    this.etProgramName = etProgramName;
    this.etProgramTypeName = etProgramTypeName;
    this.hrLayoutRoot = hrLayoutRoot;
    this.ivClickChooseType = ivClickChooseType;
    this.ivEditProgramIcon = ivEditProgramIcon;
    this.ivProgramCover = ivProgramCover;
    this.llRoot = llRoot;
    this.lvTypeList = lvTypeList;
    this.maskLayout = maskLayout;
    this.programDivider1 = programDivider1;
    this.programDivider2 = programDivider2;
    this.programNameTips = programNameTips;
    this.programTypeLayout = programTypeLayout;
    this.programTypeTips = programTypeTips;
    this.toolbarBox = toolbarBox;
    this.tvProgramNameNum = tvProgramNameNum;
    this.tvProgramTips = tvProgramTips;
    this.uploadLayout = uploadLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by hand below. Passing
    // attachToParent as true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.act_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActProgramBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    // Each step writes id before its lookup, so after a break the code below the block knows
    // exactly which view was missing.
    missingId: {
      id = R.id.album_but;
      // The result type is inferred from the variable. A view found under this ID with another
      // type throws ClassCastException here instead of reaching the null check.
      Button albumBut = ViewBindings.findChildViewById(rootView, id);
      if (albumBut == null) {
        break missingId;
      }

      // A cast rather than a lookup, placed after album_but. A missing album_but is reported
      // before a root that is not a ConstraintLayout.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.bt_submit_program;
      Button btSubmitProgram = ViewBindings.findChildViewById(rootView, id);
      if (btSubmitProgram == null) {
        break missingId;
      }

      id = R.id.but_action;
      LinearLayout butAction = ViewBindings.findChildViewById(rootView, id);
      if (butAction == null) {
        break missingId;
      }

      id = R.id.butAction;
      // Finding but_action above does not satisfy this check, because butAction is a distinct ID.
      LinearLayout butAction1 = ViewBindings.findChildViewById(rootView, id);
      if (butAction1 == null) {
        break missingId;
      }

      id = R.id.camera_but;
      Button cameraBut = ViewBindings.findChildViewById(rootView, id);
      if (cameraBut == null) {
        break missingId;
      }

      id = R.id.close_layout;
      Button closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.close_upload_layout;
      Button closeUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeUploadLayout == null) {
        break missingId;
      }

      id = R.id.et_program_name;
      EditText etProgramName = ViewBindings.findChildViewById(rootView, id);
      if (etProgramName == null) {
        break missingId;
      }

      id = R.id.et_program_type_name;
      EditText etProgramTypeName = ViewBindings.findChildViewById(rootView, id);
      if (etProgramTypeName == null) {
        break missingId;
      }

      id = R.id.hr_layout_root;
      LinearLayout hrLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (hrLayoutRoot == null) {
        break missingId;
      }

      id = R.id.iv_click_choose_type;
      ImageView ivClickChooseType = ViewBindings.findChildViewById(rootView, id);
      if (ivClickChooseType == null) {
        break missingId;
      }

      id = R.id.iv_edit_program_icon;
      ImageView ivEditProgramIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProgramIcon == null) {
        break missingId;
      }

      id = R.id.iv_program_cover;
      RoundedImageView ivProgramCover = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramCover == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.lv_type_list;
      ListView lvTypeList = ViewBindings.findChildViewById(rootView, id);
      if (lvTypeList == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      MaskLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.program_divider1;
      View programDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (programDivider1 == null) {
        break missingId;
      }

      id = R.id.program_divider2;
      View programDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (programDivider2 == null) {
        break missingId;
      }

      id = R.id.program_name_tips;
      TextView programNameTips = ViewBindings.findChildViewById(rootView, id);
      if (programNameTips == null) {
        break missingId;
      }

      id = R.id.program_type_layout;
      ProgramTypeLayout programTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (programTypeLayout == null) {
        break missingId;
      }

      id = R.id.program_type_tips;
      TextView programTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (programTypeTips == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      // Looked up as a plain View, because only ToolbarBinding.bind needs it. The remaining
      // lookups run only after the nested binding is built.
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      id = R.id.tv_program_name_num;
      TextView tvProgramNameNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramNameNum == null) {
        break missingId;
      }

      id = R.id.tv_program_tips;
      TextView tvProgramTips = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTips == null) {
        break missingId;
      }

      id = R.id.upload_layout;
      HrLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      // Every argument is non-null here. The argument order must follow the constructor's
      // parameter order exactly, since same-typed views could be swapped without a compile error.
      return new ActProgramBinding((ConstraintLayout) rootView, albumBut, baseLayout, btSubmitProgram,
          butAction, butAction1, cameraBut, closeLayout, closeUploadLayout, etProgramName,
          etProgramTypeName, hrLayoutRoot, ivClickChooseType, ivEditProgramIcon, ivProgramCover,
          llRoot, lvTypeList, maskLayout, programDivider1, programDivider2, programNameTips,
          programTypeLayout, programTypeTips, binding_toolbarBox, tvProgramNameNum, tvProgramTips,
          uploadLayout);
    }
    // id holds the first failed ID. For example, if close_layout and mask_layout are both missing,
    // the message names close_layout, which is looked up earlier. getResourceName returns the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
