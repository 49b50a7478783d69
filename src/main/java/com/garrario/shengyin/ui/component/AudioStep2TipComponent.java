/*
 * Implements Component: getView inflates guide_time_rule, and the other getters return fixed
 * constants, anchor 2, fit position 32, X offset 0 and Y offset -5.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class AudioStep2TipComponent implements Component {

    public AudioStep2TipComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast requires this layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.guide_time_rule, null);
        return rootView;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return -5;
    }
}
