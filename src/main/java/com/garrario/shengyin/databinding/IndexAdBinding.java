/*
 * Binds the index_ad layout, whose ConstraintLayout root also serves as the indexAdBox field, to
 * an adDot LinearLayout, a ViewPager, two TextViews and two RelativeLayouts. inflate builds the
 * tree detached, optionally attaches it, and passes the root to bind. bind finds six of the seven
 * fields by ID below the root, takes indexAdBox from the root itself, and builds the binding only
 * when every lookup succeeds. Otherwise it throws a NullPointerException naming the first absent
 * ID.
 */
package com.garrario.shengyin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garrario.shengyin.R;

public final class IndexAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout adDot;

    /**
     * The same object that getRoot returns, since bind passes the cast root for both; a change
     * made through either reference affects the one view.
     */
    @NonNull
    public final ConstraintLayout indexAdBox;

    @NonNull
    public final ViewPager indexViewPagerAd;

    @NonNull
    public final TextView programChannel;

    @NonNull
    public final TextView programNum;

    @NonNull
    public final RelativeLayout titleRel;

    @NonNull
    public final RelativeLayout viewPagerBox;

    /**
     * Receives the root twice, as rootView and as indexAdBox.
     */
    private IndexAdBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adDot,
                           @NonNull ConstraintLayout indexAdBox, @NonNull ViewPager indexViewPagerAd,
                           @NonNull TextView programChannel, @NonNull TextView programNum,
                           @NonNull RelativeLayout titleRel, @NonNull RelativeLayout viewPagerBox) {
        this.rootView = rootView;
        this.adDot = adDot;
        this.indexAdBox = indexAdBox;
        this.indexViewPagerAd = indexViewPagerAd;
        this.programChannel = programChannel;
        this.programNum = programNum;
        this.titleRel = titleRel;
        this.viewPagerBox = viewPagerBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IndexAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IndexAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // The parent only lends layout params; attaching happens below, and a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.index_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IndexAdBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress so the exception after the block can name it.
        int id;
        missingId:
        {
            id = R.id.adDot;
            LinearLayout adDot = ViewBindings.findChildViewById(rootView, id);
            if (adDot == null) {
                break missingId;
            }

            // The root layout itself is the ad box
            ConstraintLayout indexAdBox = (ConstraintLayout) rootView;

            // findChildViewById never returns rootView itself, so the box comes from the cast
            // above rather than a lookup. Because that cast runs after the adDot check, a
            // non-ConstraintLayout root that has adDot fails there with ClassCastException before
            // the remaining IDs are checked.
            id = R.id.indexViewPagerAd;
            ViewPager indexViewPagerAd = ViewBindings.findChildViewById(rootView, id);
            if (indexViewPagerAd == null) {
                break missingId;
            }

            id = R.id.program_channel;
            TextView programChannel = ViewBindings.findChildViewById(rootView, id);
            if (programChannel == null) {
                break missingId;
            }

            id = R.id.program_num;
            TextView programNum = ViewBindings.findChildViewById(rootView, id);
            if (programNum == null) {
                break missingId;
            }

            // Lookups continue with titleRel and then viewPagerBox; the first null breaks out of
            // the block.
            id = R.id.titleRel;
            RelativeLayout titleRel = ViewBindings.findChildViewById(rootView, id);
            if (titleRel == null) {
                break missingId;
            }

            id = R.id.viewPagerBox;
            RelativeLayout viewPagerBox = ViewBindings.findChildViewById(rootView, id);
            if (viewPagerBox == null) {
                break missingId;
            }

            // rootView is cast again here and passed alongside indexAdBox, which refers to the
            // same view.
            return new IndexAdBinding((ConstraintLayout) rootView, adDot, indexAdBox, indexViewPagerAd,
                    programChannel, programNum, titleRel, viewPagerBox);
        }
        // If every view but program_num exists, the chain breaks with id set to R.id.program_num,
        // and the message ends in ":id/program_num".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
