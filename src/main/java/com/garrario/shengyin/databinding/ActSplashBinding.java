/*
 * Gives typed access to the three image views of the splash layout. The inflate overloads load
 * R.layout.act_splash and pass the root to bind. bind requires app_name, launcher and title to
 * exist beneath the root and throws a NullPointerException naming the first one absent. Unlike the
 * other layouts bound alongside it, no baseLayout alias of the root is kept.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ActSplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appName;

    @NonNull
    public final ImageView launcher;

    @NonNull
    public final ImageView title;

    private ActSplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appName,
            @NonNull ImageView launcher, @NonNull ImageView title) {
        this.rootView = rootView;
        this.appName = appName;
        this.launcher = launcher;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while not attaching lets the root take layout parameters from parent;
        // attaching, if asked, is done by addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.act_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActSplashBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.app_name;
            // Each lookup is checked before the next, so with launcher and title both absent only
            // launcher is named in the error.
            ImageView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }
            id = R.id.launcher;
            ImageView launcher = ViewBindings.findChildViewById(rootView, id);
            if (launcher == null) {
                break missingId;
            }
            id = R.id.title;
            ImageView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only here, after all three lookups, so a
            // missing child is reported before a wrong root type.
            return new ActSplashBinding((ConstraintLayout) rootView, appName, launcher, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
