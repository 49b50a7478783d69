/*
 * Binds the guide_audio_step3_top layout to typed fields. inflate builds the view tree without
 * attaching it, optionally adds it to a parent, then hands the root to bind. bind resolves
 * handle_box and six icon/text pairs by ID and returns an instance only once every lookup has
 * succeeded, so each public field is non-null for the life of the object. The first ID that cannot
 * be found stops the chain and becomes a NullPointerException naming that resource.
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

public final class GuideAudioStep3TopBinding implements ViewBinding {
    /**
     * Top view of the inflated tree, returned by getRoot; the thirteen views below are all found
     * beneath it and never match it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.handle_box, the first lookup in bind, so a layout missing it is reported
     * before any tip view.
     */
    @NonNull
    public final ConstraintLayout handleBox;

    /**
     * Each ImageView pairs by name with a TextView declared below; bind looks up all six icons
     * before any of the texts.
     */
    @NonNull
    public final ImageView ivMarkAddTipIcon;

    @NonNull
    public final ImageView ivMarkCombineTipIcon;

    @NonNull
    public final ImageView ivMarkCutTipIcon;

    @NonNull
    public final ImageView ivMarkDescribeTipIcon;

    @NonNull
    public final ImageView ivMarkLeftTipIcon;

    @NonNull
    public final ImageView ivMarkRightTipIcon;

    @NonNull
    public final TextView tvMarkAddTip;

    @NonNull
    public final TextView tvMarkCombineTip;

    @NonNull
    public final TextView tvMarkCutTip;

    @NonNull
    public final TextView tvMarkDescribeTip;

    @NonNull
    public final TextView tvMarkLeftTip;

    @NonNull
    public final TextView tvMarkRightTip;

    /**
     * Private, so instances come only from bind, which passes the root and the thirteen views in
     * declaration order after checking each one.
     */
    private GuideAudioStep3TopBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout handleBox,
                                      @NonNull ImageView ivMarkAddTipIcon,
                                      @NonNull ImageView ivMarkCombineTipIcon,
                                      @NonNull ImageView ivMarkCutTipIcon,
                                      @NonNull ImageView ivMarkDescribeTipIcon,
                                      @NonNull ImageView ivMarkLeftTipIcon,
                                      @NonNull ImageView ivMarkRightTipIcon,
                                      @NonNull TextView tvMarkAddTip,
                                      @NonNull TextView tvMarkCombineTip,
                                      @NonNull TextView tvMarkCutTip,
                                      @NonNull TextView tvMarkDescribeTip,
                                      @NonNull TextView tvMarkLeftTip,
                                      @NonNull TextView tvMarkRightTip) {
        this.rootView = rootView;
        this.handleBox = handleBox;
        this.ivMarkAddTipIcon = ivMarkAddTipIcon;
        this.ivMarkCombineTipIcon = ivMarkCombineTipIcon;
        this.ivMarkCutTipIcon = ivMarkCutTipIcon;
        this.ivMarkDescribeTipIcon = ivMarkDescribeTipIcon;
        this.ivMarkLeftTipIcon = ivMarkLeftTipIcon;
        this.ivMarkRightTipIcon = ivMarkRightTipIcon;
        this.tvMarkAddTip = tvMarkAddTip;
        this.tvMarkCombineTip = tvMarkCombineTip;
        this.tvMarkCutTip = tvMarkCutTip;
        this.tvMarkDescribeTip = tvMarkDescribeTip;
        this.tvMarkLeftTip = tvMarkLeftTip;
        this.tvMarkRightTip = tvMarkRightTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays detached until
     * the caller adds getRoot() to a container.
     */
    @NonNull
    public static GuideAudioStep3TopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideAudioStep3TopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // attachToRoot is always false because inflating with true would return the parent, and
        // bind would then receive the parent instead of this layout's root; attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.guide_audio_step3_top, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideAudioStep3TopBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the ID whose
        // lookup just returned null.
        int id;
        // A break from this block skips the return and falls through to the exception; the label
        // can share its name with the String below because labels and variables are separate
        // namespaces.
        missingId:
        {
            id = R.id.handle_box;
            // findChildViewById searches rootView's children and their descendants, and returns
            // null when nothing matches or rootView is not a ViewGroup.
            ConstraintLayout handleBox = ViewBindings.findChildViewById(rootView, id);
            if (handleBox == null) {
                break missingId;
            }

            id = R.id.iv_mark_add_tip_icon;
            ImageView ivMarkAddTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkAddTipIcon == null) {
                break missingId;
            }

            id = R.id.iv_mark_combine_tip_icon;
            ImageView ivMarkCombineTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkCombineTipIcon == null) {
                break missingId;
            }

            id = R.id.iv_mark_cut_tip_icon;
            ImageView ivMarkCutTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkCutTipIcon == null) {
                break missingId;
            }

            id = R.id.iv_mark_describe_tip_icon;
            ImageView ivMarkDescribeTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkDescribeTipIcon == null) {
                break missingId;
            }

            id = R.id.iv_mark_left_tip_icon;
            ImageView ivMarkLeftTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkLeftTipIcon == null) {
                break missingId;
            }

            id = R.id.iv_mark_right_tip_icon;
            ImageView ivMarkRightTipIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivMarkRightTipIcon == null) {
                break missingId;
            }

            id = R.id.tv_mark_add_tip;
            TextView tvMarkAddTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkAddTip == null) {
                break missingId;
            }

            id = R.id.tv_mark_combine_tip;
            TextView tvMarkCombineTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkCombineTip == null) {
                break missingId;
            }

            id = R.id.tv_mark_cut_tip;
            TextView tvMarkCutTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkCutTip == null) {
                break missingId;
            }

            id = R.id.tv_mark_describe_tip;
            TextView tvMarkDescribeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkDescribeTip == null) {
                break missingId;
            }

            id = R.id.tv_mark_left_tip;
            TextView tvMarkLeftTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkLeftTip == null) {
                break missingId;
            }

            id = R.id.tv_mark_right_tip;
            TextView tvMarkRightTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMarkRightTip == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view; the cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new GuideAudioStep3TopBinding((ConstraintLayout) rootView, handleBox, ivMarkAddTipIcon, ivMarkCombineTipIcon, ivMarkCutTipIcon, ivMarkDescribeTipIcon, ivMarkLeftTipIcon, ivMarkRightTipIcon, tvMarkAddTip, tvMarkCombineTip, tvMarkCutTip, tvMarkDescribeTip, tvMarkLeftTip, tvMarkRightTip);
        }
        // getResourceName returns the package:type/entry form; a layout lacking
        // iv_mark_cut_tip_icon, for example, passes handle_box and the add and combine icons,
        // breaks with id set to R.id.iv_mark_cut_tip_icon, and the message ends in
        // ":id/iv_mark_cut_tip_icon".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
