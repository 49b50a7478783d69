/*
 * Holds typed references to the views of the settings layout, so callers need no id lookups of
 * their own. Either inflate overload loads R.layout.act_setting and hands the root to bind. bind
 * looks up each required child by id in a fixed order, wraps the included toolbar in its own
 * ToolbarBinding, and passes everything to the private constructor. A child that cannot be found
 * stops bind with a NullPointerException naming that id, so an instance exists only when every
 * field is filled. The fields are final and set once, so they keep pointing at the views found at
 * bind time.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ActSettingBinding implements ViewBinding {
    /**
     * The layout's outermost view, returned by getRoot. bind casts the same root view once for
     * this field and once for baseLayout, so both hold one object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same ConstraintLayout as rootView, exposed publicly; a change made through either reference
     * shows in the other.
     */
    @NonNull
    public final ConstraintLayout baseLayout;

    @NonNull
    public final TextView cacheNum;

    /**
     * Each box field is a ConstraintLayout container, so hiding one with setVisibility also hides
     * every view laid out inside it.
     */
    @NonNull
    public final ConstraintLayout cancellationBox;

    @NonNull
    public final ConstraintLayout individualizationBox;

    @NonNull
    public final TextView individualizationTip;

    @NonNull
    public final Button logoutBut;

    @NonNull
    public final ConstraintLayout noviceGuideBox;

    @NonNull
    public final View redDot;

    @NonNull
    public final ConstraintLayout sAgreementBox;

    @NonNull
    public final ConstraintLayout sCacheBox;

    @NonNull
    public final ConstraintLayout sFeedbackBox;

    @NonNull
    public final ConstraintLayout sPrivacyBox;

    @NonNull
    public final ConstraintLayout sVersionBox;

    @NonNull
    public final ImageView setBg;

    @NonNull
    public final ImageView setBgCache;

    /**
     * setName1 to setName8 are eight separate TextViews found by the ids set_name1 to set_name8;
     * nothing in this class ties any of them to a particular box.
     */
    @NonNull
    public final TextView setName1;

    @NonNull
    public final TextView setName2;

    @NonNull
    public final TextView setName3;

    @NonNull
    public final TextView setName4;

    @NonNull
    public final TextView setName5;

    @NonNull
    public final TextView setName6;

    @NonNull
    public final TextView setName7;

    @NonNull
    public final TextView setName8;

    @NonNull
    public final SwitchCompat stServiceBut;

    /**
     * Nested binding for the included toolbar layout, built by ToolbarBinding.bind from the view
     * with id toolbarBox rather than stored as a raw view.
     */
    @NonNull
    public final ToolbarBinding toolbarBox;

    @NonNull
    public final TextView version;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null; each argument is stored unchanged in the field of the same name.
     */
    private ActSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout,
            @NonNull TextView cacheNum, @NonNull ConstraintLayout cancellationBox,
            @NonNull ConstraintLayout individualizationBox, @NonNull TextView individualizationTip,
            @NonNull Button logoutBut, @NonNull ConstraintLayout noviceGuideBox, @NonNull View redDot,
            @NonNull ConstraintLayout sAgreementBox, @NonNull ConstraintLayout sCacheBox,
            @NonNull ConstraintLayout sFeedbackBox, @NonNull ConstraintLayout sPrivacyBox,
            @NonNull ConstraintLayout sVersionBox, @NonNull ImageView setBg, @NonNull ImageView setBgCache,
            @NonNull TextView setName1, @NonNull TextView setName2, @NonNull TextView setName3,
            @NonNull TextView setName4, @NonNull TextView setName5, @NonNull TextView setName6,
            @NonNull TextView setName7, @NonNull TextView setName8, @NonNull SwitchCompat stServiceBut,
            @NonNull ToolbarBinding toolbarBox, @NonNull TextView version) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.cacheNum = cacheNum;
        this.cancellationBox = cancellationBox;
        this.individualizationBox = individualizationBox;
        this.individualizationTip = individualizationTip;
        this.logoutBut = logoutBut;
        this.noviceGuideBox = noviceGuideBox;
        this.redDot = redDot;
        this.sAgreementBox = sAgreementBox;
        this.sCacheBox = sCacheBox;
        this.sFeedbackBox = sFeedbackBox;
        this.sPrivacyBox = sPrivacyBox;
        this.sVersionBox = sVersionBox;
        this.setBg = setBg;
        this.setBgCache = setBgCache;
        this.setName1 = setName1;
        this.setName2 = setName2;
        this.setName3 = setName3;
        this.setName4 = setName4;
        this.setName5 = setName5;
        this.setName6 = setName6;
        this.setName7 = setName7;
        this.setName8 = setName8;
        this.stServiceBut = stServiceBut;
        this.toolbarBox = toolbarBox;
        this.version = version;
    }

    /**
     * Returns the root ConstraintLayout given to bind; this is the view to hand to setContentView
     * or to add to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout parameters from a container and is not
     * attached; the caller must place getRoot itself.
     */
    @NonNull
    public static ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent only supplies layout parameters, and
     * attaching is done afterwards by addView. attachToParent true therefore needs a non-null
     * parent, because addView is called on it directly.
     */
    @NonNull
    public static ActSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.act_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs the id checks, so inflating a layout that lacks a required child throws here
        // rather than on first use of a field.
        return bind(root);
    }

    /**
     * Works on any view tree that is already inflated, provided its root is a ConstraintLayout; a
     * root of another type fails the cast below with ClassCastException before any lookup.
     */
    @NonNull
    public static ActSettingBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            // The root is cast once here and reused as baseLayout; the constructor receives the
            // same view again as rootView.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;
            id = R.id.cache_num;
            // findChildViewById searches beneath the root and returns null when no view has the
            // id; that null is the only failure each step checks.
            TextView cacheNum = ViewBindings.findChildViewById(rootView, id);
            if (cacheNum == null) {
                break missingId;
            }
            // Lookups stop at the first gap. With cache_num present but cancellation_box absent,
            // id holds cancellation_box when the break happens, and no later view is looked up.
            id = R.id.cancellation_box;
            ConstraintLayout cancellationBox = ViewBindings.findChildViewById(rootView, id);
            if (cancellationBox == null) {
                break missingId;
            }
            id = R.id.individualization_box;
            ConstraintLayout individualizationBox = ViewBindings.findChildViewById(rootView, id);
            if (individualizationBox == null) {
                break missingId;
            }
            id = R.id.individualization_tip;
            TextView individualizationTip = ViewBindings.findChildViewById(rootView, id);
            if (individualizationTip == null) {
                break missingId;
            }
            id = R.id.logout_but;
            Button logoutBut = ViewBindings.findChildViewById(rootView, id);
            if (logoutBut == null) {
                break missingId;
            }
            id = R.id.novice_guide_box;
            ConstraintLayout noviceGuideBox = ViewBindings.findChildViewById(rootView, id);
            if (noviceGuideBox == null) {
                break missingId;
            }
            // red_dot is fetched as a plain View, so a widget of any type with this id is
            // accepted.
            id = R.id.red_dot;
            View redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }
            id = R.id.s_agreement_box;
            ConstraintLayout sAgreementBox = ViewBindings.findChildViewById(rootView, id);
            if (sAgreementBox == null) {
                break missingId;
            }
            id = R.id.s_cache_box;
            ConstraintLayout sCacheBox = ViewBindings.findChildViewById(rootView, id);
            if (sCacheBox == null) {
                break missingId;
            }
            id = R.id.s_feedback_box;
            ConstraintLayout sFeedbackBox = ViewBindings.findChildViewById(rootView, id);
            if (sFeedbackBox == null) {
                break missingId;
            }
            id = R.id.s_privacy_box;
            ConstraintLayout sPrivacyBox = ViewBindings.findChildViewById(rootView, id);
            if (sPrivacyBox == null) {
                break missingId;
            }
            id = R.id.s_version_box;
            ConstraintLayout sVersionBox = ViewBindings.findChildViewById(rootView, id);
            if (sVersionBox == null) {
                break missingId;
            }
            id = R.id.set_bg;
            ImageView setBg = ViewBindings.findChildViewById(rootView, id);
            if (setBg == null) {
                break missingId;
            }
            id = R.id.set_bg_cache;
            ImageView setBgCache = ViewBindings.findChildViewById(rootView, id);
            if (setBgCache == null) {
                break missingId;
            }
            // The eight set_name lookups run in numeric order, so when several are absent the
            // lowest-numbered one is reported.
            id = R.id.set_name1;
            TextView setName1 = ViewBindings.findChildViewById(rootView, id);
            if (setName1 == null) {
                break missingId;
            }
            id = R.id.set_name2;
            TextView setName2 = ViewBindings.findChildViewById(rootView, id);
            if (setName2 == null) {
                break missingId;
            }
            id = R.id.set_name3;
            TextView setName3 = ViewBindings.findChildViewById(rootView, id);
            if (setName3 == null) {
                break missingId;
            }
            id = R.id.set_name4;
            TextView setName4 = ViewBindings.findChildViewById(rootView, id);
            if (setName4 == null) {
                break missingId;
            }
            id = R.id.set_name5;
            TextView setName5 = ViewBindings.findChildViewById(rootView, id);
            if (setName5 == null) {
                break missingId;
            }
            id = R.id.set_name6;
            TextView setName6 = ViewBindings.findChildViewById(rootView, id);
            if (setName6 == null) {
                break missingId;
            }
            id = R.id.set_name7;
            TextView setName7 = ViewBindings.findChildViewById(rootView, id);
            if (setName7 == null) {
                break missingId;
            }
            id = R.id.set_name8;
            TextView setName8 = ViewBindings.findChildViewById(rootView, id);
            if (setName8 == null) {
                break missingId;
            }
            id = R.id.st_service_but;
            SwitchCompat stServiceBut = ViewBindings.findChildViewById(rootView, id);
            if (stServiceBut == null) {
                break missingId;
            }
            // The toolbar is found as a plain View because it is stored wrapped in another
            // binding, not directly.
            id = R.id.toolbarBox;
            View toolbarBox = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBox == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs before version is looked up, so any exception it throws
            // surfaces ahead of a missing version view.
            ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);
            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded, so every field marked NonNull holds a real
            // view.
            return new ActSettingBinding((ConstraintLayout) rootView, rootView2, cacheNum, cancellationBox,
                    individualizationBox, individualizationTip, logoutBut, noviceGuideBox, redDot, sAgreementBox,
                    sCacheBox, sFeedbackBox, sPrivacyBox, sVersionBox, setBg, setBgCache, setName1, setName2, setName3,
                    setName4, setName5, setName6, setName7, setName8, stServiceBut, binding_toolbarBox, version);
        }
        // getResourceName turns the numeric id into its readable resource name, in
        // package:type/entry form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view always ends in this exception; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
