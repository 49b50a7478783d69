/*
 * Shows a GuideBuilder's setup as an overlay. show measures the target's rect, grows it by the
 * builder's padding, and builds a MaskView subclass whose touch handling closes the guide. It then
 * adds the components and puts the mask on top of the decor view, and dismiss takes the mask away.
 * maskView doubles as the shown flag, and the builder's fields are read at show time rather than
 * copied at creation.
 */
package com.garrario.shengyin.ui.widgets.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A guide step: a mask over the activity's window that highlights the target view and shows the
 * components around it. A tap closes it (see GuideBuilder.setOutsideTouchable).
 */
public class Guide {
    private static final String TAG = "Guide";
    private final GuideBuilder builder;
    private MaskView maskView;
    private boolean shouldCheckLocInWindow;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** True waits until the target has been laid out before showing. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(final Activity activity) {
        // No second mask while one is shown, and nothing to highlight without a target.
        if (maskView != null || builder.targetView == null) {
            return;
        }
        if (shouldCheckLocInWindow && builder.targetView.getWidth() == 0) {
            // A target with zero width has not been laid out yet, so the call is retried from the
            // target's message queue until it has a width.
            builder.targetView.post(() -> show(activity));
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        int[] loc = new int[2];
        content.getLocationInWindow(loc);
        Rect rect = Common.getViewAbsRect(builder.targetView, loc[0], loc[1]);
        // Grows the rect outward by the padding; for example, a target at 100,200,300,260 with
        // padding 10 becomes 90,190,310,270.
        rect.set(rect.left - builder.paddingLeft, rect.top - builder.paddingTop,
                rect.right + builder.paddingRight, rect.bottom + builder.paddingBottom);
        maskView = new MaskView(activity) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // With outsideTouchable set, a press outside the highlight closes the guide and
                // returns false, so the mask does not take the gesture and views below can receive
                // it.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && builder.outsideTouchable
                        && !targetRect.contains(event.getX(), event.getY())) {
                    dismiss();
                    return false;
                }
                // Every other gesture is consumed and closes the guide when the finger lifts,
                // including taps on the target.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        };
        maskView.setTargetRect(rect);
        maskView.setMaskAlpha(builder.alpha);
        // corner, style and overlayTarget are set directly on the mask, which reads them when it
        // draws.
        maskView.corner = builder.corner;
        maskView.style = builder.graphStyle;
        maskView.overlayTarget = builder.overlayTarget;
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component component : builder.components) {
            // Components are added in builder order, which is also the order they are drawn in.
            maskView.addView(Common.componentToView(inflater, component));
        }
        // Added to the decor view at full size, so the mask covers the whole window above the
        // activity's content.
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        // Clearing the field lets a later show build a new mask.
        maskView = null;
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }
}
