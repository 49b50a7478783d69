/*
 * Implements Component: getView inflates guide_work_import, and the other getters return fixed
 * constants, anchor 4, fit position 48, X offset 23 and Y offset -110.
 */
package com.garrario.shengyin.ui.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.widgets.guide.Component;

public class WorkImportComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // A new view with no parent is inflated on each call, and the cast needs the layout root
        // to be a LinearLayout.
        LinearLayout v = (LinearLayout) inflater
                .inflate(R.layout.guide_work_import, null);
        return v;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 23;
    }

    @Override
    public int getYOffset() {
        return -110;
    }
}
