/*
 * Paints a white rounded rectangle with a drop shadow behind its children, inset from each edge by
 * a 6 dp radius, and pads itself by that radius so the children sit inside the shape and the blur
 * has room.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a soft rounded shadow around its children.
 */
public class ShadowLayout extends FrameLayout {
    private static final String TAG = "ShadowLayout";
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.WHITE);
        // The blur equals the radius and the shadow is shifted down by a third of it; at density 3
        // that is an 18 px blur 6 px lower.
        shadowPaint.setShadowLayer(radius, 0, radius / 3, Color.parseColor("#33000000"));
        // Software rendering is used because hardware rendering on older Android versions does not
        // draw a paint's shadow layer on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // ViewGroups skip onDraw by default; without this line the shape would never be drawn.
        setWillNotDraw(false);
        // The default padding is applied only when all four sides are 0; any padding set
        // explicitly is kept as it is.
        if (getPaddingLeft() + getPaddingTop() + getPaddingRight() + getPaddingBottom() == 0) {
            int p = (int) radius;
            setPadding(p, p, p, p);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the radius keeps the blur inside the view's bounds. The rectangle is
        // painted in onDraw, before the children are dispatched, so it sits beneath them.
        canvas.drawRoundRect(radius, radius, getWidth() - radius, getHeight() - radius, radius, radius, shadowPaint);
        super.onDraw(canvas);
    }
}
