/*
 * Binds the layout R.layout.act_tb, whose root holds an input field, a NestedScrollView and an
 * included toolbar. inflate loads the layout, and bind looks up each child by id, wraps the
 * toolbar view in ToolbarBinding and throws a NullPointerException naming the first missing id. A
 * built instance therefore has every field set, with baseLayout and the root being the same view.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrario.shengyin.R;

public final class ActTbBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout baseLayout;

    @NonNull
    public final EditText etInput;

    /**
     * toolBarBox (id tool_bar_box, a NestedScrollView) and toolbarBox (id toolbarBox, a
     * ToolbarBinding) are different views whose names differ only in letter case, so check which
     * one is meant before using it.
     */
    @NonNull
    public final NestedScrollView toolBarBox;

    @NonNull
    public final ToolbarBinding toolbarBox;

    private ActTbBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout baseLayout,
            @NonNull EditText etInput, @NonNull NestedScrollView toolBarBox,
            @NonNull ToolbarBinding toolbarBox) {
        this.rootView = rootView;
        this.baseLayout = baseLayout;
        this.etInput = etInput;
        this.toolBarBox = toolBarBox;
        this.toolbarBox = toolbarBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActTbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActTbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, addView does it, so parent
        // must not be null in that case.
        View root = inflater.inflate(R.layout.act_tb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActTbBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when all children exist.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;
            id = R.id.et_input;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }
            id = R.id.tool_bar_box;
            NestedScrollView toolBarBox = ViewBindings.findChildViewById(rootView, id);
            if (toolBarBox == null) {
                break missingId;
            }
            id = R.id.toolbarBox;
            View toolbarBox = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBox == null) {
                break missingId;
            }
            // The toolbar binding is built last, after the input field and the scroll view were
            // both found.
            ToolbarBinding binding_toolbarBox = ToolbarBinding.bind(toolbarBox);
            return new ActTbBinding((ConstraintLayout) rootView, rootView2, etInput, toolBarBox, binding_toolbarBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
