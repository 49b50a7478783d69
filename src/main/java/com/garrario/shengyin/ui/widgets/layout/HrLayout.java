/*
 * Moves a vertical panel up and down inside its parent by setting its Y, so that it shows either
 * defaultHeight px (bottom state) or realHeight px, or its whole height while realHeight is 0 (top
 * state). The top flag is the state the methods share. onLayout puts the panel back at the Y of
 * that state after each layout, except while an animation runs. toTop and toBottom set the flag
 * first and then let moveTo animate Y. Drags from views given to addTouchView set Y directly,
 * clamped between the two ends, and on release call toTop or toBottom, whichever end is nearer.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.garrario.shengyin.R;

/**
 * Bottom panel that slides up from the bottom of its parent. At the bottom only defaultHeight px
 * show; at the top realHeight px show (the panel's own height while realHeight is 0). toTop and
 * toBottom animate between the two; views given to addTouchView drag it and snap on release.
 */
public class HrLayout extends LinearLayout {
    private static final String TAG = "HrLayout";
    private float defaultHeight;
    private float realHeight;
    private int duration;
    private boolean top;
    private ValueAnimator animator;
    private OnScrollStateListener onScrollStateListener;

    public HrLayout(Context context) {
        this(context, null);
    }

    public HrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setClickable(true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HrLayout);
        defaultHeight = ta.getDimension(R.styleable.HrLayout_hr_defaultHeight, 0);
        realHeight = ta.getDimension(R.styleable.HrLayout_hr_realHeight, 0);
        // Without the attribute each slide takes 200 ms.
        duration = ta.getInt(R.styleable.HrLayout_hr_duration, 200);
        ta.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Skipping setY while the animator runs stops a layout pass in mid-slide (for example one
        // caused by setDefaultHeight) from snapping the panel to the end position.
        if (animator == null || !animator.isRunning()) {
            setY(top ? topY() : bottomY());
        }
    }

    private float parentHeight() {
        View parent = (View) getParent();
        // Falls back to the screen height while there is no parent or the parent has not been
        // measured yet (height 0).
        return parent != null && parent.getHeight() > 0 ? parent.getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private float topY() {
        // Example: parent 1000 px with realHeight 0 and a 600 px panel gives 400; with realHeight
        // 300 it gives 700.
        return parentHeight() - (realHeight > 0 ? realHeight : getHeight());
    }

    private float bottomY() {
        // Example: parent 1000 px with defaultHeight 120 gives 880, which is larger than topY
        // whenever the top state shows more than defaultHeight.
        return parentHeight() - defaultHeight;
    }

    public void setDefaultHeight(float defaultHeight) {
        this.defaultHeight = defaultHeight;
        // requestLayout leads to onLayout, which moves the panel to the Y of the current state
        // using the new height.
        requestLayout();
    }

    public void setRealHeight(float realHeight) {
        this.realHeight = realHeight;
        requestLayout();
    }

    public boolean isTop() {
        return top;
    }

    public void toTop() {
        // The flag is set before the animation starts, so a layout during or after the slide uses
        // the new end.
        top = true;
        moveTo(topY(), 1);
    }

    public void toBottom() {
        top = false;
        moveTo(bottomY(), -1);
    }

    private void moveTo(float y, final int state) {
        // The old animator is cancelled so that two animators do not both set Y. Its own cancelled
        // flag keeps it from reporting a state.
        if (animator != null) {
            animator.cancel();
        }
        // The slide starts from the current Y, so one interrupted by a drag or by another call
        // carries on from where the panel is.
        animator = ValueAnimator.ofFloat(getY(), y);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setY((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also delivers onAnimationEnd, so this flag keeps an interrupted slide
                // from reporting an end it never reached.
                if (cancelled || onScrollStateListener == null) {
                    return;
                }
                onScrollStateListener.onState(state);
                // A state of 1 means toTop, which leads to omMoveTop; -1 means toBottom, which
                // leads to onMoveBottom.
                if (state > 0) {
                    onScrollStateListener.omMoveTop();
                } else {
                    onScrollStateListener.onMoveBottom();
                }
            }
        });
        animator.start();
    }

    /** Dragging the given view moves the panel; on release it goes to the nearer end. */
    public void addTouchView(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            // Raw Y is in screen coordinates, so the delta stays correct even when the touched
            // view moves along with the panel.
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        // Cancelling lets the finger take over from a slide in progress.
                        if (animator != null) {
                            animator.cancel();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float y = getY() + event.getRawY() - lastY;
                        lastY = event.getRawY();
                        // Example with topY 400 and bottomY 880: a target of 300 stays at 400 and
                        // a target of 900 stays at 880.
                        setY(Math.max(topY(), Math.min(bottomY(), y)));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // With the example ends the midpoint is 640, so releasing at Y 600 goes to
                        // the top and releasing at 700 goes to the bottom.
                        if (getY() < (topY() + bottomY()) / 2) {
                            toTop();
                        } else {
                            toBottom();
                        }
                        break;
                }
                // Consuming every event, including DOWN, makes sure the view receives the MOVE and
                // UP events that follow.
                return true;
            }
        });
    }

    public void setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
        this.onScrollStateListener = onScrollStateListener;
    }

    /** state: 1 at the top, -1 at the bottom. */
    public interface OnScrollStateListener {
        void onState(int state);

        void onMoveBottom();

        void omMoveTop();
    }
}
