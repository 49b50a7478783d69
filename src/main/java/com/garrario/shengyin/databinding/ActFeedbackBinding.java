/*
 * Binds the act_feedback layout to typed fields: a submit button area, a channel chooser, a
 * multi-line text editor, a photo RecyclerView, custom HrLayout, MaskLayout and ShadowLayout
 * containers, and an included toolbar. inflate creates the tree and passes the root to bind. bind
 * casts the root first, then checks sixteen ids in order and throws on the first one absent. Only
 * then does it build the instance through the private constructor, so every field of a returned
 * binding refers to a view that was found.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.layout.HrLayout;
import com.garrario.shengyin.ui.widgets.layout.LinesEditView;
import com.garrario.shengyin.ui.widgets.layout.MaskLayout;
import com.garrario.shengyin.ui.widgets.layout.ShadowLayout;

public final class ActFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView. bind assigns the cast root here without searching for it.
   */
  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final LinearLayout butAction;

  @NonNull
  public final ConstraintLayout butBox;

  @NonNull
  public final ShadowLayout butShadow;

  @NonNull
  public final Button butSubmit;

  @NonNull
  public final TextView cFormat;

  @NonNull
  public final TextView chooseChannel;

  @NonNull
  public final ConstraintLayout chooseChannelBox;

  @NonNull
  public final Button closeDrable;

  @NonNull
  public final LinesEditView feedbackContent;

  @NonNull
  public final HrLayout hrLayout;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final MaskLayout maskLayout;

  /**
   * bind only finds this RecyclerView. Adapter and layout manager are left untouched, for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final ImageView setBg;

  @NonNull
  public final TextView titleNotice;

  /**
   * Wraps the view found under toolbarBox through ToolbarBinding.bind. The toolbar's own children
   * are reached through this nested binding.
   */
  @NonNull
  public final ToolbarBinding toolbarBox;

  private ActFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull LinearLayout butAction,
      @NonNull ConstraintLayout butBox, @NonNull ShadowLayout butShadow,
      @NonNull Button butSubmit, @NonNull TextView cFormat, @NonNull TextView chooseChannel,
      @NonNull ConstraintLayout chooseChannelBox, @NonNull Button closeDrable,
      @NonNull LinesEditView feedbackContent, @NonNull HrLayout hrLayout,
      @NonNull LinearLayout llRoot, @NonNull MaskLayout maskLayout,
      @NonNull RecyclerView photoRecycler, @NonNull ImageView setBg, @NonNull TextView titleNotice,
      @NonNull ToolbarBinding toolbarBox) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.butAction = butAction;
    this.butBox = butBox;
    this.butShadow = butShadow;
    this.butSubmit = butSubmit;
    this.cFormat = cFormat;
    this.chooseChannel = chooseChannel;
    this.chooseChannelBox = chooseChannelBox;
    this.closeDrable = closeDrable;
    this.feedbackContent = feedbackContent;
    this.hrLayout = hrLayout;
    this.llRoot = llRoot;
    this.maskLayout = maskLayout;
    this.photoRecycler = photoRecycler;
    this.setBg = setBg;
    this.titleNotice = titleNotice;
    this.toolbarBox = toolbarBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no parent to build params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does it, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.act_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // id is reassigned before each of the sixteen lookups, so after a break it names the first
    // view that was not found, and the rest are skipped.
    missingId: {
      // The cast comes before any lookup. A root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.but_action;
      LinearLayout butAction = ViewBindings.findChildViewById(rootView, id);
      if (butAction == null) {
        break missingId;
      }

      id = R.id.but_box;
      ConstraintLayout butBox = ViewBindings.findChildViewById(rootView, id);
      if (butBox == null) {
        break missingId;
      }

      id = R.id.but_shadow;
      ShadowLayout butShadow = ViewBindings.findChildViewById(rootView, id);
      if (butShadow == null) {
        break missingId;
      }

      id = R.id.but_submit;
      Button butSubmit = ViewBindings.findChildViewById(rootView, id);
      if (butSubmit == null) {
        break missingId;
      }

      id = R.id.cFormat;
      TextView cFormat = ViewBindings.findChildViewById(rootView, id);
      if (cFormat == null) {
        break missingId;
      }

      id = R.id.chooseChannel;
      TextView chooseChannel = ViewBindings.findChildViewById(rootView, id);
      if (chooseChannel == null) {
        break missingId;
      }

      id = R.id.chooseChannelBox;
      ConstraintLayout chooseChannelBox = ViewBindings.findChildViewById(rootView, id);
      if (chooseChannelBox == null) {
        break missingId;
      }

      id = R.id.closeDrable;
      Button closeDrable = ViewBindings.findChildViewById(rootView, id);
      if (closeDrable == null) {
        break missingId;
      }

      id = R.id.feedback_content;
      // LinesEditView must be the exact class here. A view of another class under this id throws
      // ClassCastException at this assignment, because the lookup's return type is generic.
      LinesEditView feedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContent == null) {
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

      id = R.id.photoRecycler;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.set_bg;
      ImageView setBg = ViewBindings.findChildViewById(rootView, id);
      if (setBg == null) {
        break missingId;
      }

      id = R.id.title_notice;
      TextView titleNotice = ViewBindings.findChildViewById(rootView, id);
      if (titleNotice == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      // The last step before construction. Anything this call throws propagates as is, without the
      // missing-view message.
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      // The root is cast again for the root field, so getRoot and baseLayout return the same
      // layout.
      return new ActFeedbackBinding((ConstraintLayout) rootView, baseLayout, butAction, butBox,
          butShadow, butSubmit, cFormat, chooseChannel, chooseChannelBox, closeDrable,
          feedbackContent, hrLayout, llRoot, maskLayout, photoRecycler, setBg, titleNotice,
          binding_toolbarBox);
    }
    // If, say, title_notice is absent, the fourteen earlier lookups succeed and id holds
    // R.id.title_notice. The exception message then ends with that resource's full name, ending in
    // id/title_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
