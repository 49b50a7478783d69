/*
 * Implements Component: getView inflates guide_audio_step3_top, and the other getters return fixed
 * constants, anchor 2, fit position 32, X offset 0 and Y offset -5.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class AudioStep3TipComponent implements Component {

    public AudioStep3TipComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Returns a fresh view with no parent on each call; nothing is kept between calls.
        return inflater.inflate(R.layout.guide_audio_step3_top, null);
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
