/*
 * Binds the act_audio layout's root and its 73 ID-tagged descendants into one object of final,
 * non-null fields, so callers can reach each view without calling findViewById themselves. Callers
 * use one of the two inflate methods to build the view tree, or call bind on a tree they already
 * have. Both paths end in bind, which looks up every ID in a fixed order and either builds the
 * instance through the private constructor or throws on the first ID it cannot find. The instance
 * only holds references; it creates no views and keeps no other state.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.KmTabLayout;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.MarkLayout;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.view.BreatheView;
import com.garrario.shengyin.ui.widgets.view.PlayPauseView;
import com.garrario.shengyin.ui.widgets.view.TimeRuleView;

/**
 * Instances come only from bind, so a caller that holds one knows every field below refers to a
 * view that existed in the tree when bind ran. The fields are final and are never reassigned, so
 * the binding keeps pointing at those same view objects even if the tree is later changed.
 */
public final class ActAudioBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which satisfies the ViewBinding contract; it is the
   * same object that bind passes in and casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by an ID lookup; changing one changes the other.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  /**
   * Typed as plain View, so only View methods are available here without a cast; the same applies
   * to box4.
   */
  @NonNull
  public final View box1;

  /**
   * Declared as TimeRuleView; findChildViewById returns whatever type the assignment in bind asks
   * for, so if the layout's box3 element were another class, bind would fail with a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final TimeRuleView box3;

  @NonNull
  public final View box4;

  @NonNull
  public final LinearLayout boxOne;

  @NonNull
  public final LinearLayout boxTwo;

  @NonNull
  public final BreatheView breath1;

  @NonNull
  public final BreatheView breath2;

  @NonNull
  public final ImageView broom;

  @NonNull
  public final ImageButton btMark;

  @NonNull
  public final ImageView btMarkRemark;

  @NonNull
  public final ImageButton btMkLast;

  @NonNull
  public final ImageButton btMkNext;

  @NonNull
  public final ImageButton btShowInfoIcon;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final TextView btnSaveText;

  /**
   * Filled from R.id.but_action, while butAction1 below is filled from the separate ID
   * R.id.butAction; they are two different views, and the trailing 1 only keeps the two field
   * names apart.
   */
  @NonNull
  public final LinearLayout butAction;

  @NonNull
  public final LinearLayout butAction1;

  @NonNull
  public final ImageButton cancelBut;

  @NonNull
  public final Button closeAutoPlay;

  @NonNull
  public final Button closeLayout;

  @NonNull
  public final Button closeSpeedLayout;

  @NonNull
  public final ImageButton copyExport;

  @NonNull
  public final ImageButton copyIcon;

  @NonNull
  public final LinearLayout copyTextBut;

  @NonNull
  public final LinearLayout exportWorkBut;

  @NonNull
  public final LinearLayout friendBox;

  @NonNull
  public final ImageButton friendIcon;

  @NonNull
  public final ImageButton ibCutIcon;

  @NonNull
  public final ImageButton ibMergeIcon;

  @NonNull
  public final ImageView imageButtonExit;

  /**
   * Despite its prefix this field is a ConstraintLayout container, as the cast in bind requires,
   * so it can hold children of its own.
   */
  @NonNull
  public final ConstraintLayout ivMarkHome;

  @NonNull
  public final ImageView ivShowGuide;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * A ViewPager2; it gets its pages from whatever adapter the caller sets, since nothing here sets
   * one.
   */
  @NonNull
  public final ViewPager2 lrcContentPager;

  @NonNull
  public final Button markBoxTitle;

  /**
   * MarkLayout and MaskLayout are project layout classes; this binding only stores them and never
   * calls into them.
   */
  @NonNull
  public final MarkLayout markLayout;

  @NonNull
  public final ListView markList;

  @NonNull
  public final MaskLayout maskLayout;

  @NonNull
  public final ImageView moreBut;

  @NonNull
  public final Button moreHandleClose;

  /**
   * One of two HrLayout fields; speedLayout is the other, and each is looked up under its own ID,
   * so the two are distinct views.
   */
  @NonNull
  public final HrLayout moreHandleLayout;

  @NonNull
  public final LinearLayout moreHandleRoot;

  @NonNull
  public final ImageView noticeInfo;

  @NonNull
  public final TextView nsText;

  /**
   * Held as the project's PlayPauseView, so its own methods can be called on this field without a
   * cast.
   */
  @NonNull
  public final PlayPauseView playRec;

  @NonNull
  public final ImageButton saveIcon;

  @NonNull
  public final LinearLayout saveWorkBut;

  /**
   * A SwitchCompat from AppCompat; its checked state is whatever the layout and later callers set,
   * the binding does not touch it.
   */
  @NonNull
  public final SwitchCompat scServiceBut;

  @NonNull
  public final Button speedFore;

  @NonNull
  public final HrLayout speedLayout;

  @NonNull
  public final LinearLayout speedLayoutRoot;

  @NonNull
  public final Button speedOne;

  @NonNull
  public final Button speedThree;

  @NonNull
  public final Button speedTwo;

  @NonNull
  public final TextView spot1;

  @NonNull
  public final TextView spot2;

  @NonNull
  public final TextView spot3;

  @NonNull
  public final ImageButton startRec;

  @NonNull
  public final TextView textSentence;

  @NonNull
  public final ConstraintLayout timeBox;

  @NonNull
  public final TextView timeHour;

  @NonNull
  public final TextView timeMinute;

  @NonNull
  public final TextView timeSecond;

  @NonNull
  public final TextView timeSubtle;

  @NonNull
  public final TextView tvMarkNum;

  @NonNull
  public final TextView tvModifyCancel;

  @NonNull
  public final TextView tvPlayHome;

  @NonNull
  public final TextView tvRecord;

  /**
   * Held as the project's KmTabLayout type; the binding does not set it up or attach it to the
   * pager above.
   */
  @NonNull
  public final KmTabLayout twSwitch;

  @NonNull
  public final LinearLayout wechatBox;

  @NonNull
  public final ImageButton wechatIcon;

  /**
   * Private so that bind is the only caller; it checks nothing itself and relies on bind having
   * rejected every null lookup before calling it.
   */
  private ActAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout,
      @NonNull View box1, @NonNull TimeRuleView box3, @NonNull View box4,
      @NonNull LinearLayout boxOne, @NonNull LinearLayout boxTwo, @NonNull BreatheView breath1,
      @NonNull BreatheView breath2, @NonNull ImageView broom, @NonNull ImageButton btMark,
      @NonNull ImageView btMarkRemark, @NonNull ImageButton btMkLast,
      @NonNull ImageButton btMkNext, @NonNull ImageButton btShowInfoIcon,
      @NonNull ImageView btnSave, @NonNull TextView btnSaveText, @NonNull LinearLayout butAction,
      @NonNull LinearLayout butAction1, @NonNull ImageButton cancelBut,
      @NonNull Button closeAutoPlay, @NonNull Button closeLayout, @NonNull Button closeSpeedLayout,
      @NonNull ImageButton copyExport, @NonNull ImageButton copyIcon,
      @NonNull LinearLayout copyTextBut, @NonNull LinearLayout exportWorkBut,
      @NonNull LinearLayout friendBox, @NonNull ImageButton friendIcon, @NonNull ImageButton ibCutIcon,
      @NonNull ImageButton ibMergeIcon, @NonNull ImageView imageButtonExit,
      @NonNull ConstraintLayout ivMarkHome, @NonNull ImageView ivShowGuide,
      @NonNull LinearLayout llRoot, @NonNull ViewPager2 lrcContentPager,
      @NonNull Button markBoxTitle, @NonNull MarkLayout markLayout, @NonNull ListView markList,
      @NonNull MaskLayout maskLayout, @NonNull ImageView moreBut, @NonNull Button moreHandleClose,
      @NonNull HrLayout moreHandleLayout, @NonNull LinearLayout moreHandleRoot,
      @NonNull ImageView noticeInfo, @NonNull TextView nsText, @NonNull PlayPauseView playRec,
      @NonNull ImageButton saveIcon, @NonNull LinearLayout saveWorkBut,
      @NonNull SwitchCompat scServiceBut, @NonNull Button speedFore, @NonNull HrLayout speedLayout,
      @NonNull LinearLayout speedLayoutRoot, @NonNull Button speedOne, @NonNull Button speedThree,
      @NonNull Button speedTwo, @NonNull TextView spot1, @NonNull TextView spot2,
      @NonNull TextView spot3, @NonNull ImageButton startRec, @NonNull TextView textSentence,
      @NonNull ConstraintLayout timeBox, @NonNull TextView timeHour, @NonNull TextView timeMinute,
      @NonNull TextView timeSecond, @NonNull TextView timeSubtle, @NonNull TextView tvMarkNum,
      @NonNull TextView tvModifyCancel, @NonNull TextView tvPlayHome, @NonNull TextView tvRecord,
      @NonNull KmTabLayout twSwitch, @NonNull LinearLayout wechatBox,
      @NonNull ImageButton wechatIcon) {
    // Plain reference copies; the order of these assignments has no effect, as no field depends on
    // another.
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.box1 = box1;
    this.box3 = box3;
    this.box4 = box4;
    this.boxOne = boxOne;
    this.boxTwo = boxTwo;
    this.breath1 = breath1;
    this.breath2 = breath2;
    this.broom = broom;
    this.btMark = btMark;
    this.btMarkRemark = btMarkRemark;
    this.btMkLast = btMkLast;
    this.btMkNext = btMkNext;
    this.btShowInfoIcon = btShowInfoIcon;
    this.btnSave = btnSave;
    this.btnSaveText = btnSaveText;
    this.butAction = butAction;
    this.butAction1 = butAction1;
    this.cancelBut = cancelBut;
    this.closeAutoPlay = closeAutoPlay;
    this.closeLayout = closeLayout;
    this.closeSpeedLayout = closeSpeedLayout;
    this.copyExport = copyExport;
    this.copyIcon = copyIcon;
    this.copyTextBut = copyTextBut;
    this.exportWorkBut = exportWorkBut;
    this.friendBox = friendBox;
    this.friendIcon = friendIcon;
    this.ibCutIcon = ibCutIcon;
    this.ibMergeIcon = ibMergeIcon;
    this.imageButtonExit = imageButtonExit;
    this.ivMarkHome = ivMarkHome;
    this.ivShowGuide = ivShowGuide;
    this.llRoot = llRoot;
    this.lrcContentPager = lrcContentPager;
    this.markBoxTitle = markBoxTitle;
    this.markLayout = markLayout;
    this.markList = markList;
    this.maskLayout = maskLayout;
    this.moreBut = moreBut;
    this.moreHandleClose = moreHandleClose;
    this.moreHandleLayout = moreHandleLayout;
    this.moreHandleRoot = moreHandleRoot;
    this.noticeInfo = noticeInfo;
    this.nsText = nsText;
    this.playRec = playRec;
    this.saveIcon = saveIcon;
    this.saveWorkBut = saveWorkBut;
    this.scServiceBut = scServiceBut;
    this.speedFore = speedFore;
    this.speedLayout = speedLayout;
    this.speedLayoutRoot = speedLayoutRoot;
    this.speedOne = speedOne;
    this.speedThree = speedThree;
    this.speedTwo = speedTwo;
    this.spot1 = spot1;
    this.spot2 = spot2;
    this.spot3 = spot3;
    this.startRec = startRec;
    this.textSentence = textSentence;
    this.timeBox = timeBox;
    this.timeHour = timeHour;
    this.timeMinute = timeMinute;
    this.timeSecond = timeSecond;
    this.timeSubtle = timeSubtle;
    this.tvMarkNum = tvMarkNum;
    this.tvModifyCancel = tvModifyCancel;
    this.tvPlayHome = tvPlayHome;
    this.tvRecord = tvRecord;
    this.twSwitch = twSwitch;
    this.wechatBox = wechatBox;
    this.wechatIcon = wechatIcon;
  }

  /**
   * Covariant override: returning ConstraintLayout instead of View saves callers a cast when they
   * need layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The returned root is the view to pass to setContentView or to return from a fragment's
    // onCreateView.
    return rootView;
  }

  /**
   * Convenience form for when no parent is known; the root is created detached and must be added
   * to a window or parent by the caller.
   */
  @NonNull
  public static ActAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to create layout params from, so the root
    // element's layout_ attributes are not turned into LayoutParams until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass true for attachToParent must also pass a non-null parent, since the root is
   * then added to it directly.
   */
  @NonNull
  public static ActAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false to the inflater, so the parent is used only to build
    // correct LayoutParams for the root, and inflate returns the new root rather than the parent;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.act_audio, parent, false);
    // Attaching after inflation, instead of letting the inflater do it, guarantees that root is
    // the layout's own root view and not the parent, which is what bind expects to cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree goes through the same ID checks as an externally supplied one, so a
    // layout that lacks an expected view fails here rather than later.
    return bind(root);
  }

  /**
   * Takes a root that is already inflated, such as one built elsewhere from R.layout.act_audio,
   * and must be that layout's ConstraintLayout root or the casts below throw.
   */
  @NonNull
  public static ActAudioBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, which lets one shared error path after the block report it; reaching the return
    // means every lookup succeeded.
    missingId: {
      // The cast is unconditional: if rootView is not a ConstraintLayout this throws
      // ClassCastException before any ID is checked.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      // Lookups go through ViewBindings.findChildViewById, which searches the views below
      // rootView; id is reassigned before each one so that it always names the view being searched
      // for.
      id = R.id.box1;
      // The assignment target fixes the expected type; here View, so any kind of view carrying
      // this ID is accepted.
      View box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box3;
      TimeRuleView box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box4;
      View box4 = ViewBindings.findChildViewById(rootView, id);
      if (box4 == null) {
        break missingId;
      }

      // Resource IDs use the XML's snake_case names while the fields use camelCase, e.g.
      // R.id.box_one fills boxOne; a renamed XML ID needs the matching R.id change here.
      id = R.id.box_one;
      LinearLayout boxOne = ViewBindings.findChildViewById(rootView, id);
      if (boxOne == null) {
        break missingId;
      }

      id = R.id.box_two;
      LinearLayout boxTwo = ViewBindings.findChildViewById(rootView, id);
      if (boxTwo == null) {
        break missingId;
      }

      id = R.id.breath1;
      BreatheView breath1 = ViewBindings.findChildViewById(rootView, id);
      if (breath1 == null) {
        break missingId;
      }

      id = R.id.breath2;
      BreatheView breath2 = ViewBindings.findChildViewById(rootView, id);
      if (breath2 == null) {
        break missingId;
      }

      id = R.id.broom;
      ImageView broom = ViewBindings.findChildViewById(rootView, id);
      if (broom == null) {
        break missingId;
      }

      id = R.id.bt_mark;
      ImageButton btMark = ViewBindings.findChildViewById(rootView, id);
      if (btMark == null) {
        break missingId;
      }

      id = R.id.bt_mark_remark;
      ImageView btMarkRemark = ViewBindings.findChildViewById(rootView, id);
      if (btMarkRemark == null) {
        break missingId;
      }

      id = R.id.bt_mk_last;
      ImageButton btMkLast = ViewBindings.findChildViewById(rootView, id);
      if (btMkLast == null) {
        break missingId;
      }

      id = R.id.bt_mk_next;
      ImageButton btMkNext = ViewBindings.findChildViewById(rootView, id);
      if (btMkNext == null) {
        break missingId;
      }

      id = R.id.bt_show_info_icon;
      ImageButton btShowInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (btShowInfoIcon == null) {
        break missingId;
      }

      id = R.id.btn_save;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_save_text;
      TextView btnSaveText = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveText == null) {
        break missingId;
      }

      id = R.id.but_action;
      LinearLayout butAction = ViewBindings.findChildViewById(rootView, id);
      if (butAction == null) {
        break missingId;
      }

      // This camelCase ID is distinct from R.id.but_action checked just above; if either is
      // removed from the layout, the binding stops at that one.
      id = R.id.butAction;
      LinearLayout butAction1 = ViewBindings.findChildViewById(rootView, id);
      if (butAction1 == null) {
        break missingId;
      }

      id = R.id.cancel_but;
      ImageButton cancelBut = ViewBindings.findChildViewById(rootView, id);
      if (cancelBut == null) {
        break missingId;
      }

      id = R.id.close_auto_play;
      Button closeAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (closeAutoPlay == null) {
        break missingId;
      }

      id = R.id.close_layout;
      Button closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.close_speed_layout;
      Button closeSpeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeSpeedLayout == null) {
        break missingId;
      }

      id = R.id.copy_export;
      ImageButton copyExport = ViewBindings.findChildViewById(rootView, id);
      if (copyExport == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      ImageButton copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.copy_text_but;
      LinearLayout copyTextBut = ViewBindings.findChildViewById(rootView, id);
      if (copyTextBut == null) {
        break missingId;
      }

      id = R.id.export_work_but;
      LinearLayout exportWorkBut = ViewBindings.findChildViewById(rootView, id);
      if (exportWorkBut == null) {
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

      id = R.id.ib_cut_icon;
      ImageButton ibCutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibCutIcon == null) {
        break missingId;
      }

      id = R.id.ib_merge_icon;
      ImageButton ibMergeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ibMergeIcon == null) {
        break missingId;
      }

      // The ID's mixed case carries into the R constant unchanged, while the view is expected to
      // be an ImageView.
      id = R.id.imageButton_exit;
      ImageView imageButtonExit = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonExit == null) {
        break missingId;
      }

      // Expected as a ConstraintLayout; a different container class with this ID would throw
      // ClassCastException here instead of reaching the missing-ID path.
      id = R.id.iv_mark_home;
      ConstraintLayout ivMarkHome = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkHome == null) {
        break missingId;
      }

      id = R.id.iv_show_guide;
      ImageView ivShowGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivShowGuide == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.lrc_content_pager;
      ViewPager2 lrcContentPager = ViewBindings.findChildViewById(rootView, id);
      if (lrcContentPager == null) {
        break missingId;
      }

      id = R.id.mark_box_title;
      Button markBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (markBoxTitle == null) {
        break missingId;
      }

      id = R.id.mark_layout;
      MarkLayout markLayout = ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.mark_list;
      ListView markList = ViewBindings.findChildViewById(rootView, id);
      if (markList == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      MaskLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.more_but;
      ImageView moreBut = ViewBindings.findChildViewById(rootView, id);
      if (moreBut == null) {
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

      id = R.id.notice_info;
      ImageView noticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfo == null) {
        break missingId;
      }

      id = R.id.ns_text;
      TextView nsText = ViewBindings.findChildViewById(rootView, id);
      if (nsText == null) {
        break missingId;
      }

      // A camelCase ID like R.id.playRec is used exactly as written in the layout, so its field
      // name matches it with no conversion.
      id = R.id.playRec;
      PlayPauseView playRec = ViewBindings.findChildViewById(rootView, id);
      if (playRec == null) {
        break missingId;
      }

      id = R.id.save_icon;
      ImageButton saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.save_work_but;
      LinearLayout saveWorkBut = ViewBindings.findChildViewById(rootView, id);
      if (saveWorkBut == null) {
        break missingId;
      }

      id = R.id.sc_service_but;
      SwitchCompat scServiceBut = ViewBindings.findChildViewById(rootView, id);
      if (scServiceBut == null) {
        break missingId;
      }

      id = R.id.speed_fore;
      Button speedFore = ViewBindings.findChildViewById(rootView, id);
      if (speedFore == null) {
        break missingId;
      }

      id = R.id.speed_layout;
      HrLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.speed_layout_root;
      LinearLayout speedLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (speedLayoutRoot == null) {
        break missingId;
      }

      id = R.id.speed_one;
      Button speedOne = ViewBindings.findChildViewById(rootView, id);
      if (speedOne == null) {
        break missingId;
      }

      id = R.id.speed_three;
      Button speedThree = ViewBindings.findChildViewById(rootView, id);
      if (speedThree == null) {
        break missingId;
      }

      id = R.id.speed_two;
      Button speedTwo = ViewBindings.findChildViewById(rootView, id);
      if (speedTwo == null) {
        break missingId;
      }

      // The ID names carry an underscore before the digit (spot_1) while the fields drop it
      // (spot1).
      id = R.id.spot_1;
      TextView spot1 = ViewBindings.findChildViewById(rootView, id);
      if (spot1 == null) {
        break missingId;
      }

      id = R.id.spot_2;
      TextView spot2 = ViewBindings.findChildViewById(rootView, id);
      if (spot2 == null) {
        break missingId;
      }

      id = R.id.spot_3;
      TextView spot3 = ViewBindings.findChildViewById(rootView, id);
      if (spot3 == null) {
        break missingId;
      }

      // Like playRec, this ID is written in camelCase in the layout and used unchanged.
      id = R.id.startRec;
      ImageButton startRec = ViewBindings.findChildViewById(rootView, id);
      if (startRec == null) {
        break missingId;
      }

      id = R.id.text_sentence;
      TextView textSentence = ViewBindings.findChildViewById(rootView, id);
      if (textSentence == null) {
        break missingId;
      }

      id = R.id.time_box;
      ConstraintLayout timeBox = ViewBindings.findChildViewById(rootView, id);
      if (timeBox == null) {
        break missingId;
      }

      id = R.id.time_hour;
      TextView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = R.id.time_minute;
      TextView timeMinute = ViewBindings.findChildViewById(rootView, id);
      if (timeMinute == null) {
        break missingId;
      }

      id = R.id.time_second;
      TextView timeSecond = ViewBindings.findChildViewById(rootView, id);
      if (timeSecond == null) {
        break missingId;
      }

      id = R.id.time_subtle;
      TextView timeSubtle = ViewBindings.findChildViewById(rootView, id);
      if (timeSubtle == null) {
        break missingId;
      }

      id = R.id.tv_mark_num;
      TextView tvMarkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkNum == null) {
        break missingId;
      }

      id = R.id.tv_modify_cancel;
      TextView tvModifyCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyCancel == null) {
        break missingId;
      }

      id = R.id.tv_play_home;
      TextView tvPlayHome = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayHome == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // Resolved as KmTabLayout; the lookup only succeeds in that type if the layout declares that
      // class for this ID.
      id = R.id.tw_switch;
      KmTabLayout twSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twSwitch == null) {
        break missingId;
      }

      id = R.id.wechat_box;
      LinearLayout wechatBox = ViewBindings.findChildViewById(rootView, id);
      if (wechatBox == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, all 73 IDs have been found and control falls through to the
      // constructor call below.
      id = R.id.wechat_icon;
      ImageButton wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      // The root is cast a second time here, and this value and baseLayout are the same object;
      // argument order must match the constructor's parameter list exactly, since many neighbours
      // share a type and a swap would still compile.
      return new ActAudioBinding((ConstraintLayout) rootView, baseLayout, box1, box3, box4, boxOne,
          boxTwo, breath1, breath2, broom, btMark, btMarkRemark, btMkLast, btMkNext, btShowInfoIcon,
          btnSave, btnSaveText, butAction, butAction1, cancelBut, closeAutoPlay, closeLayout,
          closeSpeedLayout, copyExport, copyIcon, copyTextBut, exportWorkBut, friendBox, friendIcon,
          ibCutIcon, ibMergeIcon, imageButtonExit, ivMarkHome, ivShowGuide, llRoot, lrcContentPager,
          markBoxTitle, markLayout, markList, maskLayout, moreBut, moreHandleClose, moreHandleLayout,
          moreHandleRoot, noticeInfo, nsText, playRec, saveIcon, saveWorkBut, scServiceBut,
          speedFore, speedLayout, speedLayoutRoot, speedOne, speedThree, speedTwo, spot1, spot2,
          spot3, startRec, textSentence, timeBox, timeHour, timeMinute, timeSecond, timeSubtle,
          tvMarkNum, tvModifyCancel, tvPlayHome, tvRecord, twSwitch, wechatBox, wechatIcon);
    }
    // Reached only through a break, so id is the first ID not found; getResourceName turns it into
    // a package:id/entry string, e.g. a missing box1 gives a name ending in id/box1.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, so callers of bind and of both inflate
    // methods never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
