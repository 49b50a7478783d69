/*
 * Implements Component: getView inflates guide_audio_step1_top, and the other getters return fixed
 * constants, anchor 4, fit position 32, X offset 0 and Y offset 5.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class LrcComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast needs the layout root to be a LinearLayout, and a fresh copy with no parent is
        // inflated on every call.
        LinearLayout v = (LinearLayout) inflater
                .inflate(R.layout.guide_audio_step1_top, null);
        return v;
    }

    @Override
    public int getAnchor() {
        return 4;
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
        return 5;
    }
}
