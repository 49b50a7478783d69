/*
 * Implements Component: getView inflates guide_work_edit, and the other getters return fixed
 * constants, anchor 2, fit position 48, X offset 0 and Y offset -5.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class WorkEditComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Nothing is cached, so every call inflates anew, and a root that is not a LinearLayout
        // would throw ClassCastException.
        LinearLayout v = (LinearLayout) inflater
                .inflate(R.layout.guide_work_edit, null);
        return v;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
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
