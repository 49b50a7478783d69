/*
 * Implements Component: getView inflates guide_audio_step1_bottom, and the other getters return
 * fixed constants, anchor 4, fit position 32, X offset 0 and Y offset 92.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class AudioStep2NextStepComponent implements Component {
    private View rootView;

    public AudioStep2NextStepComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // A new view with no parent is inflated on every call, and rootView holds only the most
        // recent one.
        rootView = inflater.inflate(R.layout.guide_audio_step1_bottom, null);
        return rootView;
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
        return 92;
    }
}
