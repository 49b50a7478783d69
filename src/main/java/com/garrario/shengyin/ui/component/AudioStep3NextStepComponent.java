/*
 * Implements Component: getView inflates guide_audio_step3_bottom, and the other getters return
 * fixed constants, anchor 4, fit position 16, X offset -40 and Y offset 42.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class AudioStep3NextStepComponent implements Component {
    private static final String TAG = "AudioStep3NextStepComponent";
    private View rootView;

    public AudioStep3NextStepComponent() {
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The view is inflated without a parent on every call, and rootView is overwritten each
        // time, so it holds only the latest view.
        rootView = inflater.inflate(R.layout.guide_audio_step3_bottom, null);
        return rootView;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return -40;
    }

    @Override
    public int getYOffset() {
        return 42;
    }
}
