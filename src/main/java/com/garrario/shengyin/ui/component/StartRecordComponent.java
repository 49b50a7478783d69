/*
 * Implements Component: getView inflates guide_start_record, and the other getters return fixed
 * constants, anchor 2, fit position 32, X offset 0 and Y offset -10.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class StartRecordComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call inflates a new view with no parent, and the cast requires the layout to have a
        // LinearLayout root.
        LinearLayout v = (LinearLayout) inflater
                .inflate(R.layout.guide_start_record, null);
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
