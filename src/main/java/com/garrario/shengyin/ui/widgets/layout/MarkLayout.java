/*
 * A bottom panel that shows defaultHeight pixels at rest and slides up until realHeight pixels
 * show. Callers set both heights before the first measure. Each measure pass then runs initHeight,
 * which places the view and works out the two stop offsets. toTop and toBottom animate
 * translationY between those offsets, keep the current offset in totalOffsetY, and tell
 * OnScrollStateListener when a move ends.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.garrario.shengyin.R;

public class MarkLayout extends LinearLayout {
    public static final String TAG = "MARK_LAYOUT";
    private int duration;
    /**
     * Current vertical offset. initHeight, the animator and isTop all share it, and every
     * animation starts from it.
     */
    private float totalOffsetY = 0;

    /**
     * 初始位置
     */
    private float defaultHeight;
    /**
     * 移动后的位置
     */
    private float realHeight;
    private float defaultMarginTop;
    private float realMarginTop;
    private boolean isStatusHeight;
    /**
     * 1 after the top offset is reached, -1 after the bottom offset, 0 before either; it only
     * changes while a listener is set.
     */
    private int state;

    private MarkLayout.OnScrollStateListener onScrollStateListener;



    public MarkLayout(Context context) {
        this(context, null);
    }

    public MarkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HrLayout);
        if (null == typedArray) {
            return;
        }
        // Reads hr_duration and hr_isStatusHeight, defaulting to 200 ms and true.
        duration = typedArray.getInt(R.styleable.HrLayout_hr_duration, 200);
        isStatusHeight = typedArray.getBoolean(R.styleable.HrLayout_hr_isStatusHeight, true);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        initHeight();

    }

    /**
     * 初始化高度 整个
     *
     */
    public void initHeight() {
        // After the first pass the height equals realHeight cast to int, so later measures return
        // here instead of resetting the position and asking for another layout.
        if (getLayoutParams().height == realHeight) {
            return;
        }
        // Example: a 1920 px screen with defaultHeight 300 and realHeight 1200 gives offsets of
        // 1620 at rest and 720 at the top.
        setY(totalOffsetY =  ScreenUtils.getScreenHeight() - defaultHeight);

        defaultMarginTop = totalOffsetY ;

        realMarginTop = ScreenUtils.getScreenHeight() - realHeight;
        Log.e(TAG, "realHeight:" + realHeight);

        Log.e(TAG, "defaultMarginTop:" + defaultMarginTop);
        Log.e(TAG, "realMarginTop:" + realMarginTop);
        // The view is made realHeight tall, so the part below the visible strip stays off screen
        // until it slides up.
        getLayoutParams().height = (int) realHeight;
        setLayoutParams(getLayoutParams());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public MarkLayout setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Direction of the last requested move: 1 up, -1 down, 0 before any.
     */
    private int topOrBotttom;

    private ValueAnimator mAnimator;

    private void startAnim(final float f, final float endHeight) {
        // A running animation is cancelled first so that two animators never write the offset at
        // once.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(f, endHeight);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(0);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Once the offset equals the target, later frames change nothing. A move requested
                // while already at its target does nothing and fires no callback.
                if (totalOffsetY == endHeight) return;

                setTranslationY(value);
                totalOffsetY = value;

                if (onScrollStateListener != null) {
                    if (totalOffsetY == realMarginTop) {
                        state = 1;
                    }
                    if (totalOffsetY == defaultMarginTop) {
                        state = -1;
                    }
                    // State changes only when the offset exactly equals a stop value, which
                    // happens on the last frame. The callback therefore fires once, when a move in
                    // the matching direction ends.
                    if (topOrBotttom == 1 && state == 1)
                        onScrollStateListener.omMoveTop();

                    if (topOrBotttom == -1 && state == -1) {

                        onScrollStateListener.onMoveBottom();
                    }
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Returns the pixel height of the activity's default display.
     */
    public static int getWindowsHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    public MarkLayout setDefaultHeight(float defaultHeight) {
        this.defaultHeight = defaultHeight;
        return this;
    }

    public MarkLayout setRealHeight(float realHeight) {
        this.realHeight = realHeight;
        return this;
    }

    public void toTop() {

        topOrBotttom = 1;
        startAnim(totalOffsetY,realMarginTop);
    }



    public void toBottom() {

        topOrBotttom = -1;
        startAnim(totalOffsetY,defaultMarginTop);

    }

    public int getTopOrBotttom() {
        return topOrBotttom;
    }

    public boolean isTop() {

        // Smaller offsets are higher on screen, so anything at or above the top offset counts as
        // top.
        return totalOffsetY <= realMarginTop;
    }

    public MarkLayout setOnScrollStateListener(MarkLayout.OnScrollStateListener onScrollStateListener) {
        this.onScrollStateListener = onScrollStateListener;
        return this;
    }

    public interface OnScrollStateListener {
        void omMoveTop();

        void onMoveBottom();
    }
}
