/*
 * Implements Component: getView inflates guide_work, and the other getters return fixed constants,
 * anchor 2, fit position 32, X offset 0 and Y offset -10.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class WorkComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call returns a fresh view with no parent, and the layout root must be a
        // LinearLayout or the cast throws.
        LinearLayout v = (LinearLayout) inflater
                .inflate(R.layout.guide_work, null);
        return v;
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
        return -10;
    }
}
