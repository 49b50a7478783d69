/*
 * Holds typed references to the item_notice layout: its ConstraintLayout root (also exposed as
 * itemNotice) and eight required descendants. These are two nested ConstraintLayouts, an
 * ImageView, four TextViews and a plain View. The inflate overloads create the tree and pass it to
 * bind, which resolves the ids one by one and throws on the first absent one. A returned binding
 * therefore always has every field set, and the final fields stay tied to the views seen at bind
 * time.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested ConstraintLayout found by id, unlike itemNotice, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout cContentBox;

  @NonNull
  public final ConstraintLayout clickBox;

  @NonNull
  public final ConstraintLayout itemNotice;

  @NonNull
  public final ImageView ivClickJt;

  @NonNull
  public final TextView tvClickText;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvNoticeTitle;

  /**
   * Typed as plain View, so bind accepts any view class that carries the id v_no_read_dot.
   */
  @NonNull
  public final View vNoReadDot;

  private ItemNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cContentBox, @NonNull ConstraintLayout clickBox,
      @NonNull ConstraintLayout itemNotice, @NonNull ImageView ivClickJt,
      @NonNull TextView tvClickText, @NonNull TextView tvNoticeContent,
      @NonNull TextView tvNoticeTime, @NonNull TextView tvNoticeTitle,
      @NonNull View vNoReadDot) {
    this.rootView = rootView;
    this.cContentBox = cContentBox;
    this.clickBox = clickBox;
    this.itemNotice = itemNotice;
    this.ivClickJt = ivClickJt;
    this.tvClickText = tvClickText;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeTime = tvNoticeTime;
    this.tvNoticeTitle = tvNoticeTitle;
    this.vNoReadDot = vNoReadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the caller must add getRoot to a container itself. With true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int missingId;
    missingId: {
      // A view with this id that is not a ConstraintLayout throws ClassCastException at this
      // assignment, through the inferred generic type.
      ConstraintLayout cContentBox = ViewBindings.findChildViewById(rootView, R.id.c_content_box);
      if (cContentBox == null) {
        missingId = R.id.c_content_box;
        break missingId;
      }

      ConstraintLayout clickBox = ViewBindings.findChildViewById(rootView, R.id.click_box);
      if (clickBox == null) {
        missingId = R.id.click_box;
        break missingId;
      }

      // The root cast comes after two lookups, so a missing c_content_box or click_box is reported
      // before a wrong root type is detected.
      ConstraintLayout itemNotice = (ConstraintLayout) rootView;

      ImageView ivClickJt = ViewBindings.findChildViewById(rootView, R.id.iv_click_jt);
      if (ivClickJt == null) {
        missingId = R.id.iv_click_jt;
        break missingId;
      }

      TextView tvClickText = ViewBindings.findChildViewById(rootView, R.id.tv_click_text);
      if (tvClickText == null) {
        missingId = R.id.tv_click_text;
        break missingId;
      }

      TextView tvNoticeContent = ViewBindings.findChildViewById(rootView, R.id.tv_notice_content);
      if (tvNoticeContent == null) {
        missingId = R.id.tv_notice_content;
        break missingId;
      }

      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, R.id.tv_notice_time);
      if (tvNoticeTime == null) {
        missingId = R.id.tv_notice_time;
        break missingId;
      }

      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_notice_title);
      if (tvNoticeTitle == null) {
        missingId = R.id.tv_notice_title;
        break missingId;
      }

      // This is the last check: reaching the constructor means all eight ids resolved, so no
      // constructor argument is null.
      View vNoReadDot = ViewBindings.findChildViewById(rootView, R.id.v_no_read_dot);
      if (vNoReadDot == null) {
        missingId = R.id.v_no_read_dot;
        break missingId;
      }

      return new ItemNoticeBinding((ConstraintLayout) rootView, cContentBox, clickBox, itemNotice,
          ivClickJt, tvClickText, tvNoticeContent, tvNoticeTime, tvNoticeTitle, vNoReadDot);
    }
    // Only the first missing id is named. If tv_notice_time and v_no_read_dot were both absent,
    // the message names tv_notice_time alone.
    String missingResourceName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
