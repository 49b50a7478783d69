/*
 * Implements Component: getView inflates guide_cl_edit, and the other getters return fixed
 * constants, anchor 4, fit position 32, X offset 0 and Y offset 5.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class ClEditComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // The cast only succeeds when the layout's root is a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout v = (LinearLayout) inflater
                .inflate(R.layout.guide_cl_edit, null);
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
