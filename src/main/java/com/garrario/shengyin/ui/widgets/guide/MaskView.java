/*
 * Draws the guide overlay and positions its components. Guide sets targetRect, the alpha, corner,
 * style and overlayTarget before it adds the mask. onMeasure gives the mask its full given size
 * and lets each child wrap, and onLayout places each child against targetRect according to its
 * LayoutParams. dispatchDraw paints the mask, clears the hole, then draws the children on top.
 */
package com.garrario.shengyin.ui.widgets.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dark overlay with a clear hole over the target rect; its children (the components) are placed
 * around that rect by their LayoutParams.
 */
class MaskView extends ViewGroup {
    private final Paint maskPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final RectF targetRect = new RectF();
    int corner;
    int style = Component.ROUNDRECT;
    boolean overlayTarget;

    MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
        // The software layer gives the view its own buffer, so the CLEAR paint erases only the
        // mask just drawn and what lies beneath shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(Color.BLACK);
        // CLEAR wipes the pixels it covers instead of painting over them.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void setMaskAlpha(int alpha) {
        maskPaint.setAlpha(alpha);
    }

    void setTargetRect(Rect rect) {
        targetRect.set(rect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            // Children wrap their content, capped at the mask's size.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float density = getResources().getDisplayMetrics().density;
        RectF tr = targetRect;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float x;
            float y;
            // Left and right anchors put the child beside the target and line it up along the
            // target's height; top and bottom anchors put it above or below and line it up along
            // the target's width.
            boolean vertical = lp.targetAnchor == LayoutParams.ANCHOR_LEFT || lp.targetAnchor == LayoutParams.ANCHOR_RIGHT;
            if (vertical) {
                // ANCHOR_LEFT puts the child's right edge on the target's left edge, so a 120-wide
                // child next to a target at left 100 gets x = -20.
                x = lp.targetAnchor == LayoutParams.ANCHOR_LEFT ? tr.left - w : tr.right;
                y = fit(lp.targetParentPosition, tr.top, tr.bottom, h);
            } else if (lp.targetAnchor == LayoutParams.ANCHOR_OVER) {
                x = tr.centerX() - w / 2f;
                y = tr.centerY() - h / 2f;
            } else {
                y = lp.targetAnchor == LayoutParams.ANCHOR_TOP ? tr.top - h : tr.bottom;
                // For a 120x40 child, ANCHOR_BOTTOM with center fit on a target at 100,200,300,260
                // gives y = 260 and x = (100 + 300 - 120) / 2 = 140.
                x = fit(lp.targetParentPosition, tr.left, tr.right, w);
            }
            // Offsets are in dp, scaled by density and then truncated, so offsetX 5 at density 2
            // moves the child 10 px.
            int left = (int) (x + lp.offsetX * density);
            int top = (int) (y + lp.offsetY * density);
            child.layout(left, top, left + w, top + h);
        }
    }

    /**
     * PARENT_START aligns the child's start with the target's start, PARENT_END aligns its end
     * with the target's end, and any other value centers it.
     */
    private static float fit(int position, float start, float end, int size) {
        if (position == LayoutParams.PARENT_START) {
            return start;
        }
        if (position == LayoutParams.PARENT_END) {
            return end - size;
        }
        return (start + end - size) / 2f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn first, then the hole, then the children, so the hole never erases a
        // component.
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        if (!overlayTarget) {
            if (style == Component.CIRCLE) {
                // The radius is half the longer side, so a 200x60 rect gets radius 100 and the
                // circle spreads past the short sides.
                canvas.drawCircle(targetRect.centerX(), targetRect.centerY(),
                        Math.max(targetRect.width(), targetRect.height()) / 2f, holePaint);
            } else {
                // corner is used for both radii, in pixels.
                canvas.drawRoundRect(targetRect, corner, corner, holePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // A child with any other params fails this check and is given new ones from
        // generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over; the anchor and fit fall back to bottom and center, and
        // the offsets to 0.
        return new LayoutParams(p.width, p.height);
    }

    /**
     * Where a child sits relative to the target: the anchor side, the fit along that side, and x
     * and y offsets in dp.
     */
    static class LayoutParams extends ViewGroup.LayoutParams {
        static final int ANCHOR_LEFT = 1;
        static final int ANCHOR_TOP = 2;
        static final int ANCHOR_RIGHT = 3;
        static final int ANCHOR_BOTTOM = 4;
        static final int ANCHOR_OVER = 5;
        /**
         * Fit values are kept apart from the anchor values 1 to 5; Component exposes both sets
         * under its own names.
         */
        static final int PARENT_START = 16;
        static final int PARENT_CENTER = 32;
        static final int PARENT_END = 48;
        int targetAnchor = ANCHOR_BOTTOM;
        int targetParentPosition = PARENT_CENTER;
        int offsetX;
        int offsetY;

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
