/*
 * Binds image_switch_dialog_layout, a ConstraintLayout that holds a LinearLayout adDot, an
 * ImageView close_viewpager and a ViewPager. inflate builds the tree detached, optionally adds it
 * to a parent, and hands the root to bind. bind looks the three children up in that order and
 * builds the binding only when each one is found; otherwise it throws a NullPointerException
 * naming the first absent ID.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garrario.shengyin.R;

public final class ImageSwitchDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by R.id.adDot; IndexAdBinding binds a view under the same ID in its own layout.
     */
    @NonNull
    public final LinearLayout adDot;

    @NonNull
    public final ImageView closeViewpager;

    @NonNull
    public final ViewPager viewpager;

    private ImageSwitchDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adDot,
                                           @NonNull ImageView closeViewpager, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.adDot = adDot;
        this.closeViewpager = closeViewpager;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageSwitchDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageSwitchDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives this layout's root rather than the parent; the
        // manual addView below requires a non-null parent.
        View root = inflater.inflate(R.layout.image_switch_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSwitchDialogLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the block so that after a break it still holds the ID that failed.
        int id;
        missingId:
        {
            // findChildViewById searches only below rootView, returning null when no descendant
            // has the ID or rootView is not a ViewGroup.
            id = R.id.adDot;
            LinearLayout adDot = ViewBindings.findChildViewById(rootView, id);
            if (adDot == null) {
                break missingId;
            }

            id = R.id.close_viewpager;
            ImageView closeViewpager = ViewBindings.findChildViewById(rootView, id);
            if (closeViewpager == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout
            // fails this cast.
            return new ImageSwitchDialogLayoutBinding((ConstraintLayout) rootView, adDot, closeViewpager,
                    viewpager);
        }
        // For a layout where adDot and close_viewpager exist but viewpager does not, id holds
        // R.id.viewpager here and the message ends in ":id/viewpager".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
