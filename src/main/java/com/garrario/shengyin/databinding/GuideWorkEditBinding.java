/*
 * Holds the guide_work_edit layout, whose root is a LinearLayout with no child views held as
 * fields. inflate creates the tree detached, optionally adds it to a parent, and bind wraps the
 * root.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrario.shengyin.R;

public final class GuideWorkEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private GuideWorkEditBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideWorkEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideWorkEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Attaching is done separately below, so the View returned here is always the layout's own
        // root.
        View root = inflater.inflate(R.layout.guide_work_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideWorkEditBinding bind(@NonNull View rootView) {
        // Only a null root is rejected, with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // bind checks no child IDs, so any LinearLayout passes, whatever layout it came from.
        return new GuideWorkEditBinding((LinearLayout) rootView);
    }
}
