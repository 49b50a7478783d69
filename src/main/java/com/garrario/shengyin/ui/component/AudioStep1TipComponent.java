/*
 * Implements Component: getView inflates guide_audio_step1_top, and the other getters return fixed
 * constants, anchor 4, fit position 32, X offset 0 and Y offset 3.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class AudioStep1TipComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // No view is cached, so each call returns a fresh copy that is not attached to any parent.
        View view = inflater.inflate(R.layout.guide_audio_step1_top, null);
        return view;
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
        return 3;
    }
}
