/*
 * Binds the act_work_detail layout, exposing its ConstraintLayout root and twenty-five child views
 * as final fields of their own types. Those views include a SeekBar, a ViewPager, a TabIndicator,
 * a MaskLayout, an HrLayout, image views, buttons and text labels. The inflate overloads create
 * the tree and defer to bind. bind resolves each child by ID in a fixed order, treats the root
 * itself as baseLayout, and passes everything to the private constructor. No included layout is
 * bound, so every field holds a view, not a nested binding. The first ID that cannot be found ends
 * bind with a NullPointerException naming it.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.layout.TabIndicator;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;

public final class ActWorkDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar audioProgress;

  /**
   * The same object as the private root, because bind casts the root view and passes it for both.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final LinearLayout boxOne;

  @NonNull
  public final Button closeShareLayout;

  /**
   * Typed as a plain View, like playBox and vPicMask, so callers need a cast for anything beyond
   * View methods.
   */
  @NonNull
  public final View detailContentBox;

  @NonNull
  public final LinearLayout friendBox;

  @NonNull
  public final ImageButton friendIcon;

  @NonNull
  public final ImageView goBackProgram;

  @NonNull
  public final RoundedImageView ivProgramAvatarSmall;

  @NonNull
  public final RoundedImageView ivProgramCover;

  @NonNull
  public final ImageView ivWorkShare;

  @NonNull
  public final MaskLayout maskLayout;

  @NonNull
  public final View playBox;

  @NonNull
  public final ImageView playBut;

  /**
   * The HrLayout is found by its own ID, separately from shareLayoutRoot. The two are distinct
   * fields even if one sits inside the other in the layout.
   */
  @NonNull
  public final HrLayout shareLayout;

  @NonNull
  public final LinearLayout shareLayoutRoot;

  @NonNull
  public final ImageView switchBut;

  @NonNull
  public final TabIndicator tlLayoutWorkDetail;

  @NonNull
  public final TextView tvFirstTime;

  @NonNull
  public final TextView tvTwoTime;

  @NonNull
  public final TextView tvWorkDetailName;

  @NonNull
  public final View vPicMask;

  /**
   * The binding only locates the pager; nothing here sets its adapter or links it to
   * tlLayoutWorkDetail.
   */
  @NonNull
  public final ViewPager vpContent;

  @NonNull
  public final LinearLayout wechatBox;

  @NonNull
  public final ImageButton wechatIcon;

  @NonNull
  public final TextView workSortName;

  /**
   * Parameters come in the same order bind resolves them, which is alphabetical by field after
   * rootView. Because bind passes them by position, same-typed neighbours such as tvFirstTime and
   * tvTwoTime must stay in step with the field list.
   */
  private ActWorkDetailBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar audioProgress,
      @NonNull ConstraintLayout baseLayout, @NonNull LinearLayout boxOne,
      @NonNull Button closeShareLayout, @NonNull View detailContentBox,
      @NonNull LinearLayout friendBox, @NonNull ImageButton friendIcon,
      @NonNull ImageView goBackProgram, @NonNull RoundedImageView ivProgramAvatarSmall,
      @NonNull RoundedImageView ivProgramCover, @NonNull ImageView ivWorkShare,
      @NonNull MaskLayout maskLayout, @NonNull View playBox, @NonNull ImageView playBut,
      @NonNull HrLayout shareLayout, @NonNull LinearLayout shareLayoutRoot,
      @NonNull ImageView switchBut, @NonNull TabIndicator tlLayoutWorkDetail,
      @NonNull TextView tvFirstTime, @NonNull TextView tvTwoTime, @NonNull TextView tvWorkDetailName,
      @NonNull View vPicMask, @NonNull ViewPager vpContent, @NonNull LinearLayout wechatBox,
      @NonNull ImageButton wechatIcon, @NonNull TextView workSortName) {
    this.rootView = rootView;
    this.audioProgress = audioProgress;
    this.baseLayout = baseLayout;
    this.boxOne = boxOne;
    this.closeShareLayout = closeShareLayout;
    this.detailContentBox = detailContentBox;
    this.friendBox = friendBox;
    this.friendIcon = friendIcon;
    this.goBackProgram = goBackProgram;
    this.ivProgramAvatarSmall = ivProgramAvatarSmall;
    this.ivProgramCover = ivProgramCover;
    this.ivWorkShare = ivWorkShare;
    this.maskLayout = maskLayout;
    this.playBox = playBox;
    this.playBut = playBut;
    this.shareLayout = shareLayout;
    this.shareLayoutRoot = shareLayoutRoot;
    this.switchBut = switchBut;
    this.tlLayoutWorkDetail = tlLayoutWorkDetail;
    this.tvFirstTime = tvFirstTime;
    this.tvTwoTime = tvTwoTime;
    this.tvWorkDetailName = tvWorkDetailName;
    this.vPicMask = vPicMask;
    this.vpContent = vpContent;
    this.wechatBox = wechatBox;
    this.wechatIcon = wechatIcon;
    this.workSortName = workSortName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWorkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWorkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. Attachment happens in the next step, and
    // only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.act_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWorkDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // audio_progress is resolved before the root is cast. If the SeekBar is missing, the error
      // names its ID even when the root has the wrong type.
      id = R.id.audio_progress;
      SeekBar audioProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      // Casting only after the first lookup means a root that is not a ConstraintLayout throws
      // ClassCastException only when audio_progress exists.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.box_one;
      // Each lookup's result is cast to the declared type at assignment. A view under this ID with
      // a different class throws ClassCastException, not the missing-ID exception.
      LinearLayout boxOne = ViewBindings.findChildViewById(rootView, id);
      if (boxOne == null) {
        break missingId;
      }

      id = R.id.close_share_layout;
      Button closeShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeShareLayout == null) {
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

      id = R.id.go_back_program;
      ImageView goBackProgram = ViewBindings.findChildViewById(rootView, id);
      if (goBackProgram == null) {
        break missingId;
      }

      id = R.id.iv_program_avatar_small;
      RoundedImageView ivProgramAvatarSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramAvatarSmall == null) {
        break missingId;
      }

      id = R.id.iv_program_cover;
      RoundedImageView ivProgramCover = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramCover == null) {
        break missingId;
      }

      id = R.id.iv_work_share;
      ImageView ivWorkShare = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkShare == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      // MaskLayout is required like every other child. Its absence is reported by ID, not by the
      // absence of any view it masks.
      MaskLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.play_box;
      View playBox = ViewBindings.findChildViewById(rootView, id);
      if (playBox == null) {
        break missingId;
      }

      id = R.id.play_but;
      ImageView playBut = ViewBindings.findChildViewById(rootView, id);
      if (playBut == null) {
        break missingId;
      }

      id = R.id.share_layout;
      HrLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_layout_root;
      LinearLayout shareLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (shareLayoutRoot == null) {
        break missingId;
      }

      id = R.id.switch_but;
      ImageView switchBut = ViewBindings.findChildViewById(rootView, id);
      if (switchBut == null) {
        break missingId;
      }

      id = R.id.tl_layout_work_detail;
      TabIndicator tlLayoutWorkDetail = ViewBindings.findChildViewById(rootView, id);
      if (tlLayoutWorkDetail == null) {
        break missingId;
      }

      id = R.id.tv_first_time;
      TextView tvFirstTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTime == null) {
        break missingId;
      }

      id = R.id.tv_two_time;
      TextView tvTwoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoTime == null) {
        break missingId;
      }

      id = R.id.tv_work_detail_name;
      TextView tvWorkDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkDetailName == null) {
        break missingId;
      }

      id = R.id.v_pic_mask;
      View vPicMask = ViewBindings.findChildViewById(rootView, id);
      if (vPicMask == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // A non-null result is cast to ViewPager. For example, if vp_content were a different view
      // class, bind would throw ClassCastException at this line.
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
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

      id = R.id.work_sort_name;
      TextView workSortName = ViewBindings.findChildViewById(rootView, id);
      if (workSortName == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed, so every constructor argument is
      // non-null and the holder's @NonNull fields hold.
      return new ActWorkDetailBinding((ConstraintLayout) rootView, audioProgress, baseLayout,
          boxOne, closeShareLayout, detailContentBox, friendBox, friendIcon, goBackProgram,
          ivProgramAvatarSmall, ivProgramCover, ivWorkShare, maskLayout, playBox, playBut,
          shareLayout, shareLayoutRoot, switchBut, tlLayoutWorkDetail, tvFirstTime, tvTwoTime,
          tvWorkDetailName, vPicMask, vpContent, wechatBox, wechatIcon, workSortName);
    }
    // For example, if only wechat_icon is missing, the loop breaks after wechat_box succeeds. id
    // holds R.id.wechat_icon, so the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
