/*
 * Package-private helpers for the guide views: one turns a component into a view carrying MaskView
 * layout params built from its offsets, anchor and fit position, the other gives a view's
 * rectangle relative to a parent position.
 */
package com.garrario.shengyin.ui.widgets.guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class Common {

    static View componentToView(LayoutInflater inflater, Component component) {

        View view = component.getView(inflater);
        MaskView.LayoutParams params = new MaskView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.offsetX = component.getXOffset();
        params.offsetY = component.getYOffset();
        params.targetAnchor = component.getAnchor();
        params.targetParentPosition = component.getFitPosition();
        view.setLayoutParams(params);
        return view;

    }

    /**
     * Uses the measured size, so the view must already be measured; a 50x20 view at window
     * (100,300) with parent at (0,200) gives (100,100,150,120).
     */
    static Rect getViewAbsRect(View view, int parentX, int parentY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect frame = new Rect();
        frame.set(location[0], location[1], location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
        frame.offset(-parentX, -parentY);
        return frame;
    }

}
