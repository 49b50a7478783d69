/*
 * Draws a filled circle whose alpha and size follow fraction. An endless animator that reverses
 * direction moves fraction between 0.3 and 1 over each second. updateAnimation starts the animator
 * only while the view is attached and shown, and cancels it otherwise. Visibility and attach
 * changes call updateAnimation, and detaching cancels the animator directly.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording light: a red dot that pulses ("breathes") for as long as the view is shown.
 */
public class BreatheView extends View {
    private static final String TAG = "BreatheView";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0.3f, 1f);
    /**
     * Stays 1 until the animator first updates it, so a dot that is not animating is drawn at full
     * size and full alpha.
     */
    private float fraction = 1f;

    public BreatheView(Context context) {
        this(context, null);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#E94B6A"));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also fires when an ancestor's visibility changes, which is why isShown is
        // checked rather than the view's own visibility.
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is cancelled first so it stops invalidating a view that is leaving the
        // window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    private void updateAnimation() {
        // isShown is true only when this view and all of its ancestors are visible.
        if (isAttachedToWindow() && isShown()) {
            // Checking isStarted keeps repeated callbacks from restarting the pulse at 0.3.
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // Example: a fraction of 0.3 gives alpha 76 and 1 gives alpha 255.
        paint.setAlpha((int) (255 * fraction));
        // Example: in a 40 x 40 view r is 20, so the drawn radius runs from 14.4 (fraction 0.3) to
        // 20 (fraction 1).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * (0.6f + 0.4f * fraction), paint);
    }
}
