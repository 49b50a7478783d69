package com.garrario.shengyin.ui.widgets.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a Guide next to its target: getAnchor is the target side it sits on, getFitPosition
 * how it lines up along that side, the offsets are in dp.
 */
public interface Component {
    int ANCHOR_LEFT = MaskView.LayoutParams.ANCHOR_LEFT;
    int ANCHOR_TOP = MaskView.LayoutParams.ANCHOR_TOP;
    int ANCHOR_RIGHT = MaskView.LayoutParams.ANCHOR_RIGHT;
    int ANCHOR_BOTTOM = MaskView.LayoutParams.ANCHOR_BOTTOM;
    int ANCHOR_OVER = MaskView.LayoutParams.ANCHOR_OVER;
    int FIT_START = MaskView.LayoutParams.PARENT_START;
    int FIT_CENTER = MaskView.LayoutParams.PARENT_CENTER;
    int FIT_END = MaskView.LayoutParams.PARENT_END;
    int ROUNDRECT = 0;
    int CIRCLE = 1;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
