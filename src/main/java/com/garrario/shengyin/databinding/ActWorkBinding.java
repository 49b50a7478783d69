/*
 * Binds the act_work layout: two EditTexts, a Button, a RoundedImageView, eight TextViews, two
 * plain Views and an included toolbar under a ConstraintLayout root. Callers either inflate the
 * layout or pass an existing root to bind. bind makes fifteen lookups by ID in a fixed order and
 * wraps the toolbar in a ToolbarBinding. The private constructor only stores what bind found, so
 * every public field is non-null once a holder exists. Otherwise the first absent ID ends bind
 * with a NullPointerException carrying its resource name.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;

public final class ActWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final Button btSubmitWork;

  @NonNull
  public final EditText etWorkDescribe;

  /**
   * Declared and looked up as a TextView, not an EditText, so no input methods are reachable
   * through it.
   */
  @NonNull
  public final TextView etWorkDescribeTips;

  @NonNull
  public final EditText etWorkName;

  @NonNull
  public final RoundedImageView ivWorkProgramCover;

  @NonNull
  public final ToolbarBinding toolbarBox;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgramWorkNum;

  @NonNull
  public final TextView tvWorkDescribeNum;

  @NonNull
  public final TextView tvWorkNameNum;

  @NonNull
  public final TextView tvWorkNameTips;

  @NonNull
  public final TextView tvWorkTime;

  @NonNull
  public final TextView tvWorkTimeTips;

  /**
   * Typed as a plain View, so only generic View methods are available on it without a cast; the
   * same holds for workDivider2.
   */
  @NonNull
  public final View workDivider1;

  @NonNull
  public final View workDivider2;

  /**
   * The constructor is private, so bind is the only way to get a holder. bind passes the root
   * twice, as rootView and as baseLayout.
   */
  private ActWorkBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout,
      @NonNull Button btSubmitWork, @NonNull EditText etWorkDescribe,
      @NonNull TextView etWorkDescribeTips, @NonNull EditText etWorkName,
      @NonNull RoundedImageView ivWorkProgramCover, @NonNull ToolbarBinding toolbarBox,
      @NonNull TextView tvProgramName, @NonNull TextView tvProgramWorkNum,
      @NonNull TextView tvWorkDescribeNum, @NonNull TextView tvWorkNameNum,
      @NonNull TextView tvWorkNameTips, @NonNull TextView tvWorkTime,
      @NonNull TextView tvWorkTimeTips, @NonNull View workDivider1, @NonNull View workDivider2) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.btSubmitWork = btSubmitWork;
    this.etWorkDescribe = etWorkDescribe;
    this.etWorkDescribeTips = etWorkDescribeTips;
    this.etWorkName = etWorkName;
    this.ivWorkProgramCover = ivWorkProgramCover;
    this.toolbarBox = toolbarBox;
    this.tvProgramName = tvProgramName;
    this.tvProgramWorkNum = tvProgramWorkNum;
    this.tvWorkDescribeNum = tvWorkDescribeNum;
    this.tvWorkNameNum = tvWorkNameNum;
    this.tvWorkNameTips = tvWorkNameTips;
    this.tvWorkTime = tvWorkTime;
    this.tvWorkTimeTips = tvWorkTimeTips;
    this.workDivider1 = workDivider1;
    this.workDivider2 = workDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach. The root gets no layout parameters from a
    // parent until something adds it elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent is honoured by the explicit addView below, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.act_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActWorkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root doubles as baseLayout. A root of any other class throws ClassCastException here,
      // before the first ID is checked.
      ConstraintLayout baseLayout = (ConstraintLayout) rootView;

      id = R.id.bt_submit_work;
      // The found view is cast to Button at this assignment. A view with this ID but another type
      // throws ClassCastException instead of reaching the missing-ID path.
      Button btSubmitWork = ViewBindings.findChildViewById(rootView, id);
      if (btSubmitWork == null) {
        break missingId;
      }

      id = R.id.et_work_describe;
      EditText etWorkDescribe = ViewBindings.findChildViewById(rootView, id);
      if (etWorkDescribe == null) {
        break missingId;
      }

      id = R.id.et_work_describe_tips;
      TextView etWorkDescribeTips = ViewBindings.findChildViewById(rootView, id);
      if (etWorkDescribeTips == null) {
        break missingId;
      }

      id = R.id.et_work_name;
      EditText etWorkName = ViewBindings.findChildViewById(rootView, id);
      if (etWorkName == null) {
        break missingId;
      }

      id = R.id.iv_work_program_cover;
      RoundedImageView ivWorkProgramCover = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkProgramCover == null) {
        break missingId;
      }

      id = R.id.toolbarBox;
      View toolbarBox = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBox == null) {
        break missingId;
      }
      // The raw include is wrapped right away, so the field and constructor take a ToolbarBinding,
      // not a View.
      ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);

      id = R.id.tv_program_name;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tv_program_work_num;
      TextView tvProgramWorkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramWorkNum == null) {
        break missingId;
      }

      id = R.id.tv_work_describe_num;
      TextView tvWorkDescribeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkDescribeNum == null) {
        break missingId;
      }

      id = R.id.tv_work_name_num;
      TextView tvWorkNameNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkNameNum == null) {
        break missingId;
      }

      id = R.id.tv_work_name_tips;
      TextView tvWorkNameTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkNameTips == null) {
        break missingId;
      }

      id = R.id.tv_work_time;
      TextView tvWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTime == null) {
        break missingId;
      }

      id = R.id.tv_work_time_tips;
      TextView tvWorkTimeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkTimeTips == null) {
        break missingId;
      }

      id = R.id.work_divider1;
      View workDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (workDivider1 == null) {
        break missingId;
      }

      id = R.id.work_divider2;
      View workDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (workDivider2 == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's alphabetical field order after
      // rootView. Swapping two same-typed views, such as tvWorkTime and tvWorkTimeTips, would
      // still compile but bind the wrong widgets.
      return new ActWorkBinding((ConstraintLayout) rootView, baseLayout, btSubmitWork,
          etWorkDescribe, etWorkDescribeTips, etWorkName, ivWorkProgramCover, binding_toolbarBox,
          tvProgramName, tvProgramWorkNum, tvWorkDescribeNum, tvWorkNameNum, tvWorkNameTips,
          tvWorkTime, tvWorkTimeTips, workDivider1, workDivider2);
    }
    // For example, if work_divider2 is the only absent view, id still holds R.id.work_divider2
    // here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
