/*
 * Implements Component: getView inflates guide_record, and the other getters return fixed
 * constants, anchor 2, fit position 48, X offset -6 and Y offset -5.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class RecordComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // The LinearLayout cast throws ClassCastException if the layout's root is any other view
        // type.
        LinearLayout v = (LinearLayout) inflater
                .inflate(R.layout.guide_record, null);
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
        return -6;
    }

    @Override
    public int getYOffset() {
        return -5;
    }
}
