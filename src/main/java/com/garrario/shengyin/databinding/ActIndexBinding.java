/*
 * Binds the act_index layout into final fields. These are a list, a swipe-refresh area, avatar and
 * username views, notice icon, count and placeholder, a settings icon and the app name, for
 * callers to reach directly. inflate creates the tree and always hands it to bind. bind looks up
 * 13 required views in a fixed order inside a labeled block, and the first null result breaks out.
 * The shared id variable then names that view in the thrown NullPointerException. The root must be
 * a FrameLayout, and bind also uses it as baseLayout.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.ShadowLayout;
import com.garrario.shengyin.ui.widgets.layout.refresh.SwipeRefreshLayout;
import com.garrario.shengyin.ui.widgets.view.CirclePic;

public final class ActIndexBinding implements ViewBinding {
  /**
   * Same instance as baseLayout, and the value getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CirclePic avatar;

  @NonNull
  public final FrameLayout baseLayout;

  @NonNull
  public final ImageView ivNoticeBut;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RelativeLayout rvBox;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ShadowLayout shadowAvatar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvNoticeNum;

  @NonNull
  public final LinearLayout userBox;

  @NonNull
  public final TextView username;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View vNoticeNoLogin;

  private ActIndexBinding(@NonNull FrameLayout rootView, @NonNull CirclePic avatar,
      @NonNull FrameLayout baseLayout, @NonNull ImageView ivNoticeBut,
      @NonNull RecyclerView rv, @NonNull RelativeLayout rvBox, @NonNull ImageView setting,
      @NonNull ShadowLayout shadowAvatar, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ConstraintLayout top, @NonNull TextView tvAppName, @NonNull TextView tvNoticeNum,
      @NonNull LinearLayout userBox, @NonNull TextView username, @NonNull View vNoticeNoLogin) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.baseLayout = baseLayout;
    this.ivNoticeBut = ivNoticeBut;
    this.rv = rv;
    this.rvBox = rvBox;
    this.setting = setting;
    this.shadowAvatar = shadowAvatar;
    this.swipeRefresh = swipeRefresh;
    this.top = top;
    this.tvAppName = tvAppName;
    this.tvNoticeNum = tvNoticeNum;
    this.userBox = userBox;
    this.username = username;
    this.vNoticeNoLogin = vNoticeNoLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching happens by hand
    // below. Passing attachToParent as true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.act_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActIndexBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      // The result type is inferred from the variable. A view that exists under this ID but has
      // another type fails with ClassCastException here, and never reaches the null check.
      CirclePic avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root comes from a cast, not a lookup. It sits after the avatar check, so a missing
      // avatar is reported before a wrong root type.
      FrameLayout baseLayout = (FrameLayout) rootView;

      id = R.id.iv_notice_but;
      ImageView ivNoticeBut = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeBut == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_box;
      RelativeLayout rvBox = ViewBindings.findChildViewById(rootView, id);
      if (rvBox == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.shadow_avatar;
      ShadowLayout shadowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (shadowAvatar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.top;
      ConstraintLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_notice_num;
      TextView tvNoticeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeNum == null) {
        break missingId;
      }

      id = R.id.user_box;
      LinearLayout userBox = ViewBindings.findChildViewById(rootView, id);
      if (userBox == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.v_notice_no_login;
      View vNoticeNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (vNoticeNoLogin == null) {
        break missingId;
      }

      // Every argument is non-null at this point. Several arguments share a type (two ImageViews,
      // three TextViews), so swapping two of them would still compile. The order must match the
      // constructor's parameter list.
      return new ActIndexBinding((FrameLayout) rootView, avatar, baseLayout, ivNoticeBut, rv,
          rvBox, setting, shadowAvatar, swipeRefresh, top, tvAppName, tvNoticeNum, userBox,
          username, vNoticeNoLogin);
    }
    // Reached only through a break, when id holds the first ID whose lookup failed. For example,
    // if both rv and username are absent, the message names rv, because rv is looked up earlier.
    // getResourceName returns the full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
