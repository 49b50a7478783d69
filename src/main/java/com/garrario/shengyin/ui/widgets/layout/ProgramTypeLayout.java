/*
 * A vertical panel that rests low on the app screen with defaultHeight pixels visible, and slides
 * up until realHeight pixels show. setDefaultHeight and setRealHeight must be called before the
 * first measure, because onMeasure calls initHeight. initHeight derives both resting offsets from
 * those heights and sets the layout height to realHeight. toTop and toBottom animate translationY
 * between the two offsets. The animation listener keeps totalOffsetY current and reports arrival
 * through OnScrollStateListener.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.garrario.shengyin.R;

public class ProgramTypeLayout extends LinearLayout {
    public static final String TAG = "MARK_LAYOUT";

    /***必须要设置默认/真实高度***/
    private float defaultHeight; //the layout height at bottom  屏幕位置
    private float realHeight; //the layout height at top  完全显示
    private float defaultMarginTop;
    private float realMarginTop;
    private int duration;

    private boolean isStatusHeight;
    private int state;    //状态：0为滚动，1为滚动到最顶层，-1为滚动到最底层
    /**
     * Direction of the last requested move: 1 from toTop, -1 from toBottom, and 0 before either. A
     * callback fires only when the end reached matches this direction.
     */
    private int topOrBotttom;

    private OnScrollStateListener onScrollStateListener;

    /**
     * Current vertical offset in pixels; isTop and the animation's end check both read it.
     */
    private float totalOffsetY = 0;


    public ProgramTypeLayout(Context context) {
        this(context, null);
    }

    public ProgramTypeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Reads HrLayout's hr_duration and hr_isStatusHeight. The defaults are 200 ms and true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HrLayout);
        if (typedArray != null) {
            duration = typedArray.getInt(R.styleable.HrLayout_hr_duration, 200);
            isStatusHeight = typedArray.getBoolean(R.styleable.HrLayout_hr_isStatusHeight, true);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initHeight();
    }

    public void initHeight() {
        // After the first pass the height already equals realHeight, so later measures return here
        // and leave the position alone.
        if (getLayoutParams().height == realHeight) {
            return;
        }
        // Offset that leaves defaultHeight pixels visible; an app screen of 2280 and a
        // defaultHeight of 300 give 1980.
        totalOffsetY = ScreenUtils.getAppScreenHeight() - defaultHeight;
        setY(totalOffsetY);
        defaultMarginTop = totalOffsetY;
        // deltaHeight is the screen height covered by neither the app area nor the status bar.
        // Screen 2400, app area 2280 and status bar 80 give 40, so a realHeight of 1500 yields a
        // top offset of 2280 - 1500 + 40 = 820.
        int deltaHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight();
        realMarginTop = ScreenUtils.getAppScreenHeight() - realHeight + deltaHeight;
        getLayoutParams().height = (int) realHeight;
        setLayoutParams(getLayoutParams());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public ProgramTypeLayout setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    private void startAnim(float startHeight, final float endHeight) {
        ValueAnimator animator = ValueAnimator.ofFloat(startHeight, endHeight);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float offs = (float) valueAnimator.getAnimatedValue();
                // Frames are ignored once the offset equals the end value, so calling toTop while
                // already at the top changes nothing and fires no callback.
                if (totalOffsetY == endHeight) return;
                //移动view（动画）
                setTranslationY(offs);
                totalOffsetY = offs;
                //在动画执行过程中回调状态
                if (onScrollStateListener != null) {
                    // state changes only when the offset equals one of the two resting offsets
                    // exactly, and it is updated only while a listener is set.
                    if (totalOffsetY == realMarginTop) {
                        state = 1;
                    }
                    if (totalOffsetY == defaultMarginTop) {
                        state = -1;
                    }
                    //到顶部
                    if (topOrBotttom == 1 && state == 1) {
                        onScrollStateListener.omMoveTop();
                    }
                    //到底部
                    if (topOrBotttom == -1 && state == -1) {
                        onScrollStateListener.onMoveBottom();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * 获取手机屏幕高度
     *
     * @param activity
     * @return
     */
    public static int getWindowsHeight(Activity activity) {
        // Reads the default display's pixel height through the given activity's window manager.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public ProgramTypeLayout setDefaultHeight(float defaultHeight) {
        this.defaultHeight = defaultHeight;
        return this;
    }

    public ProgramTypeLayout setRealHeight(float realHeight) {
        this.realHeight = realHeight;
        return this;
    }

    /**
     * 去向顶部
     */
    public void toTop() {
        topOrBotttom = 1;
        startAnim(defaultMarginTop, realMarginTop);
    }

    public void toBottom() {
        topOrBotttom = -1;
        startAnim(realMarginTop, defaultMarginTop);
    }

    public int getTopOrBotttom() {
        return topOrBotttom;
    }

    /**
     * 是否已经滚到顶部
     *
     * @return
     */
    public boolean isTop() {
        // True once the offset has reached or gone past the top resting offset.
        return totalOffsetY <= realMarginTop;
    }

    public ProgramTypeLayout setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
        this.onScrollStateListener = onScrollStateListener;
        return this;
    }

    public interface OnScrollStateListener {
        void onMoveBottom();

        void omMoveTop();
    }
}
