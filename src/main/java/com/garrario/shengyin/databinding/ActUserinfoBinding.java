/*
 * Provides typed references for the user info layout: the avatar and user id, the editable user
 * name with its two text views, the album_but, camera_but and closeDrable buttons inside
 * butAction, the HrLayout and MaskLayout widgets, and the included toolbar. inflate loads
 * R.layout.act_userinfo and passes the root to bind. bind looks up each child by id in a fixed
 * order, wraps the toolbar view in ToolbarBinding, and throws a NullPointerException naming the
 * first id it cannot find. Because only bind calls the private constructor, every public field of
 * an instance refers to a view that was found.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class ActUserinfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button albumBut;

    /**
     * Same object as the root; bind casts the root once and passes that view for both.
     */
    @NonNull
    public final ConstraintLayout baseLayout;

    @NonNull
    public final LinearLayout butAction;

    @NonNull
    public final Button cameraBut;

    @NonNull
    public final Button closeDrable;

    @NonNull
    public final View divider1;

    @NonNull
    public final ImageView editIcon;

    @NonNull
    public final EditText editUsername;

    /**
     * HrLayout and MaskLayout are the app's own layout classes; bind only needs views with these
     * ids to exist and to be of these types.
     */
    @NonNull
    public final HrLayout hrLayout;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final MaskLayout maskLayout;

    /**
     * Nested binding for the included toolbar, built by ToolbarBinding.bind from the view with id
     * toolbarBox.
     */
    @NonNull
    public final ToolbarBinding toolbarBox;

    @NonNull
    public final TextView tvUsernameNum;

    @NonNull
    public final TextView tvUsernameTips;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userId;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; each argument is
     * stored unchanged in the field of the same name.
     */
    private ActUserinfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button albumBut,
            @NonNull ConstraintLayout baseLayout, @NonNull LinearLayout butAction, @NonNull Button cameraBut,
            @NonNull Button closeDrable, @NonNull View divider1, @NonNull ImageView editIcon,
            @NonNull EditText editUsername, @NonNull HrLayout hrLayout, @NonNull LinearLayout llRoot,
            @NonNull MaskLayout maskLayout, @NonNull ToolbarBinding toolbarBox, @NonNull TextView tvUsernameNum,
            @NonNull TextView tvUsernameTips, @NonNull ImageView userAvatar, @NonNull TextView userId) {
        this.rootView = rootView;
        this.albumBut = albumBut;
        this.baseLayout = baseLayout;
        this.butAction = butAction;
        this.cameraBut = cameraBut;
        this.closeDrable = closeDrable;
        this.divider1 = divider1;
        this.editIcon = editIcon;
        this.editUsername = editUsername;
        this.hrLayout = hrLayout;
        this.llRoot = llRoot;
        this.maskLayout = maskLayout;
        this.toolbarBox = toolbarBox;
        this.tvUsernameNum = tvUsernameNum;
        this.tvUsernameTips = tvUsernameTips;
        this.userAvatar = userAvatar;
        this.userId = userId;
    }

    /**
     * Returns the root ConstraintLayout given to bind, the view to set as content or add to a
     * container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActUserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches, so parent only lends layout parameters; attachToParent true
        // then calls addView on parent, which must therefore be non-null.
        View root = inflater.inflate(R.layout.act_userinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind performs the id checks, so a layout missing any required child fails here at
        // inflation.
        return bind(root);
    }

    @NonNull
    public static ActUserinfoBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            // album_but is checked before the root is cast, so a missing album_but is reported
            // even when the root is not a ConstraintLayout.
            id = R.id.album_but;
            Button albumBut = ViewBindings.findChildViewById(rootView, id);
            if (albumBut == null) {
                break missingId;
            }
            // The cast comes after the first lookup; a root of the wrong type with album_but
            // present throws ClassCastException here.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;
            id = R.id.butAction;
            LinearLayout butAction = ViewBindings.findChildViewById(rootView, id);
            if (butAction == null) {
                break missingId;
            }
            id = R.id.camera_but;
            Button cameraBut = ViewBindings.findChildViewById(rootView, id);
            if (cameraBut == null) {
                break missingId;
            }
            id = R.id.closeDrable;
            Button closeDrable = ViewBindings.findChildViewById(rootView, id);
            if (closeDrable == null) {
                break missingId;
            }
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }
            id = R.id.editIcon;
            ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
            if (editIcon == null) {
                break missingId;
            }
            id = R.id.editUsername;
            EditText editUsername = ViewBindings.findChildViewById(rootView, id);
            if (editUsername == null) {
                break missingId;
            }
            id = R.id.hrLayout;
            // The assignment casts the generic lookup result, so a view with this id of another
            // type throws ClassCastException instead of the missing-view error.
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
            id = R.id.toolbarBox;
            View toolbarBox = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBox == null) {
                break missingId;
            }
            // Built before tv_username_num is looked up, so any exception from the toolbar binding
            // comes ahead of checks on the remaining four views.
            ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);
            id = R.id.tv_username_num;
            TextView tvUsernameNum = ViewBindings.findChildViewById(rootView, id);
            if (tvUsernameNum == null) {
                break missingId;
            }
            id = R.id.tv_username_tips;
            TextView tvUsernameTips = ViewBindings.findChildViewById(rootView, id);
            if (tvUsernameTips == null) {
                break missingId;
            }
            id = R.id.userAvatar;
            ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }
            // The last lookup; with userAvatar present but userId absent, id still holds userId
            // when the break happens, and that name appears in the message.
            id = R.id.userId;
            TextView userId = ViewBindings.findChildViewById(rootView, id);
            if (userId == null) {
                break missingId;
            }
            // rootView is cast again for the root argument, so the root and baseLayout refer to
            // the same view.
            return new ActUserinfoBinding((ConstraintLayout) rootView, albumBut, rootView2, butAction, cameraBut,
                    closeDrable, divider1, editIcon, editUsername, hrLayout, llRoot, maskLayout, binding_toolbarBox,
                    tvUsernameNum, tvUsernameTips, userAvatar, userId);
        }
        // getResourceName converts the numeric id saved in id into its readable resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
