/*
 * Turns the act_program_detail layout into one object whose final fields hold its views, each
 * typed to the class it is cast to, so callers reach them without their own id lookups. Both
 * inflate overloads build the view tree from the layout resource, optionally add it to a parent,
 * and pass the root to bind. bind casts the root and looks up every other view by id beneath it.
 * It calls the private constructor only when all of them were found, and otherwise throws with the
 * first missing id's name. Once built, the binding holds no other state, and getRoot returns the
 * same root that bind received.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;
import com.garrario.shengyin.ui.widgets.view.dropListView.SlideAndDragListView;

public final class ActProgramDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores the very object it was given, so this field and
   * baseLayout refer to the same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind takes it from the cast of the root, so changing the root's type in
   * the layout would make that cast fail.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final LinearLayout boxOne;

  @NonNull
  public final LinearLayout boxTwo;

  @NonNull
  public final ConstraintLayout clNoWork;

  @NonNull
  public final TextView createWorkBut;

  /**
   * Declared as plain View, so only View methods are available here without a further cast;
   * topViewBox is declared the same way.
   */
  @NonNull
  public final View detailContentBox;

  @NonNull
  public final LinearLayout friendBox;

  @NonNull
  public final ImageButton friendIcon;

  @NonNull
  public final ImageView goBackIndex;

  @NonNull
  public final ImageView ivEditProgramBut;

  @NonNull
  public final ImageView ivNoWorkIcon;

  @NonNull
  public final RoundedImageView ivProgramDetailCover;

  @NonNull
  public final ImageView ivProgramShare;

  @NonNull
  public final ImageView ivSortBut;

  @NonNull
  public final MaskLayout maskLayout;

  @NonNull
  public final Button moreHandleClose;

  @NonNull
  public final HrLayout moreHandleLayout;

  @NonNull
  public final LinearLayout moreHandleRoot;

  @NonNull
  public final TextView programDetailAuthor;

  @NonNull
  public final TextView programDetailTypeName;

  @NonNull
  public final View topViewBox;

  @NonNull
  public final TextView tvCancelSort;

  @NonNull
  public final TextView tvContinueRecord;

  @NonNull
  public final TextView tvCopyWorkToOtherProgram;

  @NonNull
  public final TextView tvCreateWorkBut;

  @NonNull
  public final TextView tvDelWork;

  @NonNull
  public final TextView tvEditWorkInfo;

  @NonNull
  public final TextView tvImportWork;

  @NonNull
  public final TextView tvNoWorkTips;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvSaveSort;

  @NonNull
  public final TextView tvSynPlatform;

  @NonNull
  public final LinearLayout wechatBox;

  @NonNull
  public final ImageButton wechatIcon;

  @NonNull
  public final TextView workListTitle;

  @NonNull
  public final SlideAndDragListView workListView;

  @NonNull
  public final TextView workNum;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate.
   * Arguments are stored as given and in the same order, so a new field must be added to the
   * parameter list, to this body and to the call in bind together.
   */
  private ActProgramDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull LinearLayout boxOne,
      @NonNull LinearLayout boxTwo, @NonNull ConstraintLayout clNoWork,
      @NonNull TextView createWorkBut, @NonNull View detailContentBox,
      @NonNull LinearLayout friendBox, @NonNull ImageButton friendIcon,
      @NonNull ImageView goBackIndex, @NonNull ImageView ivEditProgramBut,
      @NonNull ImageView ivNoWorkIcon, @NonNull RoundedImageView ivProgramDetailCover,
      @NonNull ImageView ivProgramShare, @NonNull ImageView ivSortBut,
      @NonNull MaskLayout maskLayout, @NonNull Button moreHandleClose,
      @NonNull HrLayout moreHandleLayout, @NonNull LinearLayout moreHandleRoot,
      @NonNull TextView programDetailAuthor, @NonNull TextView programDetailTypeName,
      @NonNull View topViewBox, @NonNull TextView tvCancelSort, @NonNull TextView tvContinueRecord,
      @NonNull TextView tvCopyWorkToOtherProgram, @NonNull TextView tvCreateWorkBut,
      @NonNull TextView tvDelWork, @NonNull TextView tvEditWorkInfo, @NonNull TextView tvImportWork,
      @NonNull TextView tvNoWorkTips, @NonNull TextView tvProgramName, @NonNull TextView tvSaveSort,
      @NonNull TextView tvSynPlatform, @NonNull LinearLayout wechatBox,
      @NonNull ImageButton wechatIcon, @NonNull TextView workListTitle,
      @NonNull SlideAndDragListView workListView, @NonNull TextView workNum) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.boxOne = boxOne;
    this.boxTwo = boxTwo;
    this.clNoWork = clNoWork;
    this.createWorkBut = createWorkBut;
    this.detailContentBox = detailContentBox;
    this.friendBox = friendBox;
    this.friendIcon = friendIcon;
    this.goBackIndex = goBackIndex;
    this.ivEditProgramBut = ivEditProgramBut;
    this.ivNoWorkIcon = ivNoWorkIcon;
    this.ivProgramDetailCover = ivProgramDetailCover;
    this.ivProgramShare = ivProgramShare;
    this.ivSortBut = ivSortBut;
    this.maskLayout = maskLayout;
    this.moreHandleClose = moreHandleClose;
    this.moreHandleLayout = moreHandleLayout;
    this.moreHandleRoot = moreHandleRoot;
    this.programDetailAuthor = programDetailAuthor;
    this.programDetailTypeName = programDetailTypeName;
    this.topViewBox = topViewBox;
    this.tvCancelSort = tvCancelSort;
    this.tvContinueRecord = tvContinueRecord;
    this.tvCopyWorkToOtherProgram = tvCopyWorkToOtherProgram;
    this.tvCreateWorkBut = tvCreateWorkBut;
    this.tvDelWork = tvDelWork;
    this.tvEditWorkInfo = tvEditWorkInfo;
    this.tvImportWork = tvImportWork;
    this.tvNoWorkTips = tvNoWorkTips;
    this.tvProgramName = tvProgramName;
    this.tvSaveSort = tvSaveSort;
    this.tvSynPlatform = tvSynPlatform;
    this.wechatBox = wechatBox;
    this.wechatIcon = wechatIcon;
    this.workListTitle = workListTitle;
    this.workListView = workListView;
    this.workNum = workNum;
  }

  /**
   * Returns the outermost ConstraintLayout, which is what a caller attaches or displays; it is the
   * view bind was called with, not one of its children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. With a null parent the inflater has no parent
   * type from which to build layout params out of the root's layout_ attributes, so the caller
   * supplies them when it adds the root somewhere.
   */
  @NonNull
  public static ActProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the inflater builds layout params that fit that parent's type even though it
   * never attaches the view itself. attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static ActProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflater returns the layout's root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.act_program_detail, parent, false);
    if (attachToParent) {
      // Added before bind runs; bind searches only beneath root, so this order does not change
      // which views are found.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view but requires a ConstraintLayout: the cast below throws ClassCastException
   * otherwise, before any lookup. Views are looked up in alphabetical order of their ids and only
   * the first absent one is reported, so a layout missing several views needs several runs to
   * reveal them all.
   */
  @NonNull
  public static ActProgramDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Labeled block: each break jumps past the return below straight to the throw, with id still
    // holding the lookup that failed. Example: if box_one and box_two are found but cl_no_work is
    // absent, id equals R.id.cl_no_work when the break fires.
    missingId: {
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.box_one;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // nothing has this id. Assigning to the typed local casts the result, so a view of the wrong
      // class under this id throws ClassCastException instead of taking the break.
      LinearLayout boxOne = ViewBindings.findChildViewById(rootView, id);
      if (boxOne == null) {
        break missingId;
      }

      id = R.id.box_two;
      LinearLayout boxTwo = ViewBindings.findChildViewById(rootView, id);
      if (boxTwo == null) {
        break missingId;
      }

      id = R.id.cl_no_work;
      ConstraintLayout clNoWork = ViewBindings.findChildViewById(rootView, id);
      if (clNoWork == null) {
        break missingId;
      }

      id = R.id.create_work_but;
      TextView createWorkBut = ViewBindings.findChildViewById(rootView, id);
      if (createWorkBut == null) {
        break missingId;
      }

      id = R.id.detail_content_box;
      View detailContentBox = ViewBindings.findChildViewById(rootView, id);
      if (detailContentBox == null) {
        break missingId;
      }

      id = R.id.friend_box;
      LinearLayout friendBox = ViewBindings.findChildViewById(rootView, id);
      if (friendBox == null) {
        break missingId;
      }

      id = R.id.friend_icon;
      ImageButton friendIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendIcon == null) {
        break missingId;
      }

      id = R.id.go_back_index;
      ImageView goBackIndex = ViewBindings.findChildViewById(rootView, id);
      if (goBackIndex == null) {
        break missingId;
      }

      id = R.id.iv_edit_program_but;
      ImageView ivEditProgramBut = ViewBindings.findChildViewById(rootView, id);
      if (ivEditProgramBut == null) {
        break missingId;
      }

      id = R.id.iv_no_work_icon;
      ImageView ivNoWorkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoWorkIcon == null) {
        break missingId;
      }

      id = R.id.iv_program_detail_cover;
      RoundedImageView ivProgramDetailCover = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramDetailCover == null) {
        break missingId;
      }

      id = R.id.iv_program_share;
      ImageView ivProgramShare = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramShare == null) {
        break missingId;
      }

      id = R.id.iv_sort_but;
      ImageView ivSortBut = ViewBindings.findChildViewById(rootView, id);
      if (ivSortBut == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      MaskLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.more_handle_close;
      Button moreHandleClose = ViewBindings.findChildViewById(rootView, id);
      if (moreHandleClose == null) {
        break missingId;
      }

      id = R.id.more_handle_layout;
      HrLayout moreHandleLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreHandleLayout == null) {
        break missingId;
      }

      id = R.id.more_handle_root;
      LinearLayout moreHandleRoot = ViewBindings.findChildViewById(rootView, id);
      if (moreHandleRoot == null) {
        break missingId;
      }

      id = R.id.program_detail_author;
      TextView programDetailAuthor = ViewBindings.findChildViewById(rootView, id);
      if (programDetailAuthor == null) {
        break missingId;
      }

      id = R.id.program_detail_type_name;
      TextView programDetailTypeName = ViewBindings.findChildViewById(rootView, id);
      if (programDetailTypeName == null) {
        break missingId;
      }

      id = R.id.top_view_box;
      // Kept as View, so whatever view class the layout uses under this id is accepted.
      View topViewBox = ViewBindings.findChildViewById(rootView, id);
      if (topViewBox == null) {
        break missingId;
      }

      id = R.id.tv_cancel_sort;
      TextView tvCancelSort = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSort == null) {
        break missingId;
      }

      id = R.id.tv_continue_record;
      TextView tvContinueRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueRecord == null) {
        break missingId;
      }

      id = R.id.tv_copy_work_to_other_program;
      TextView tvCopyWorkToOtherProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyWorkToOtherProgram == null) {
        break missingId;
      }

      id = R.id.tv_create_work_but;
      TextView tvCreateWorkBut = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateWorkBut == null) {
        break missingId;
      }

      id = R.id.tv_del_work;
      TextView tvDelWork = ViewBindings.findChildViewById(rootView, id);
      if (tvDelWork == null) {
        break missingId;
      }

      id = R.id.tv_edit_work_info;
      TextView tvEditWorkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEditWorkInfo == null) {
        break missingId;
      }

      id = R.id.tv_import_work;
      TextView tvImportWork = ViewBindings.findChildViewById(rootView, id);
      if (tvImportWork == null) {
        break missingId;
      }

      id = R.id.tv_no_work_tips;
      TextView tvNoWorkTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoWorkTips == null) {
        break missingId;
      }

      id = R.id.tv_program_name;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tv_save_sort;
      TextView tvSaveSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveSort == null) {
        break missingId;
      }

      id = R.id.tv_syn_platform;
      TextView tvSynPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvSynPlatform == null) {
        break missingId;
      }

      id = R.id.wechat_box;
      LinearLayout wechatBox = ViewBindings.findChildViewById(rootView, id);
      if (wechatBox == null) {
        break missingId;
      }

      id = R.id.wechat_icon;
      ImageButton wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = R.id.work_list_title;
      TextView workListTitle = ViewBindings.findChildViewById(rootView, id);
      if (workListTitle == null) {
        break missingId;
      }

      id = R.id.work_list_view;
      // The typed assignment needs the view under work_list_view to be a SlideAndDragListView or a
      // subclass of it; any other class ends bind with a ClassCastException rather than the
      // missing-view path.
      SlideAndDragListView workListView = ViewBindings.findChildViewById(rootView, id);
      if (workListView == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every view before it was found, so no field
      // of the binding is ever null.
      id = R.id.work_num;
      TextView workNum = ViewBindings.findChildViewById(rootView, id);
      if (workNum == null) {
        break missingId;
      }

      // Casts rootView again rather than reusing baseLayout; both name the same object, so the
      // rootView and baseLayout fields hold the same view.
      return new ActProgramDetailBinding((ConstraintLayout) rootView, baseLayout, boxOne, boxTwo,
          clNoWork, createWorkBut, detailContentBox, friendBox, friendIcon, goBackIndex,
          ivEditProgramBut, ivNoWorkIcon, ivProgramDetailCover, ivProgramShare, ivSortBut,
          maskLayout, moreHandleClose, moreHandleLayout, moreHandleRoot, programDetailAuthor,
          programDetailTypeName, topViewBox, tvCancelSort, tvContinueRecord,
          tvCopyWorkToOtherProgram, tvCreateWorkBut, tvDelWork, tvEditWorkInfo, tvImportWork,
          tvNoWorkTips, tvProgramName, tvSaveSort, tvSynPlatform, wechatBox, wechatIcon,
          workListTitle, workListView, workNum);
    }
    // getResourceName gives the full name, e.g. "com.garrario.shengyin:id/box_one" when box_one
    // is absent. A layout lacking a required view therefore surfaces as a NullPointerException,
    // which is what a caller has to catch.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always a lookup that came back null, never an unset
    // value; the views found before it are dropped with the failed call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
