/*
 * Binds the layout R.layout.act_test, whose root ConstraintLayout holds a single WaveView. bind
 * throws a NullPointerException naming the waveView id if that view is missing; otherwise it
 * returns a binding whose baseLayout and root are the same object.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.view.WaveView;

public final class ActTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout baseLayout;

    @NonNull
    public final WaveView waveView;

    private ActTestBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout,
            @NonNull WaveView waveView) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.waveView = waveView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; attachToParent true hands the root to parent.addView, so
        // parent must be non-null then.
        View root = inflater.inflate(R.layout.act_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActTestBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;
            id = R.id.waveView;
            // The generic result is cast by this assignment, so a view with this id that is not a
            // WaveView fails with ClassCastException rather than the missing-view error.
            WaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }
            return new ActTestBinding((ConstraintLayout) rootView, rootView2, waveView);
        }
        // getResourceName gives the readable name of the missing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
