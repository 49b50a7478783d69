/*
 * Dim overlay whose visibility is left to the caller: it starts GONE with alpha 0, and showMask
 * and hideMask only animate alpha and then call the listener. When both width and height are
 * wrap_content, it measures itself to at least the parent's size and uses translation to move back
 * to the parent's top-left corner, so it covers the whole parent wherever the parent placed it.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Dim layer shown behind a bottom panel. showMask/hideMask fade it in and out and then report
 * through OnAlphaFinishedListener. It starts GONE; set to wrap_content, it covers its whole parent.
 */
public class MaskLayout extends FrameLayout {
    private static final String TAG = "MaskLayout";
    private static final int DURATION = 200;
    private OnAlphaFinishedListener onAlphaFinishedListener;

    public MaskLayout(Context context) {
        this(context, null);
    }

    public MaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background set in XML is kept; otherwise a half-transparent black is used.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#80000000"));
        }
        setAlpha(0f);
        // A clickable view consumes the touches it receives, so taps on the mask do not reach the
        // views beneath it.
        setClickable(true);
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View parent = (View) getParent();
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The parent's size comes from its last layout. Before that it is 0, and fill then keeps
        // the spec's own size, or 0 for UNSPECIFIED.
        if (parent != null && lp != null && lp.width == LayoutParams.WRAP_CONTENT && lp.height == LayoutParams.WRAP_CONTENT) {
            widthMeasureSpec = fill(widthMeasureSpec, parent.getWidth());
            heightMeasureSpec = fill(heightMeasureSpec, parent.getHeight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int fill(int spec, int parentSize) {
        // Example: AT_MOST 500 with a 1080 px parent gives EXACTLY 1080, AT_MOST 1200 gives
        // EXACTLY 1200, and UNSPECIFIED gives 1080.
        int size = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? parentSize : Math.max(parentSize, MeasureSpec.getSize(spec));
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.width == LayoutParams.WRAP_CONTENT && lp.height == LayoutParams.WRAP_CONTENT) {
            // left and top are the mask's position within the parent, so negative translations
            // draw it at the parent's origin; for example, left 40 gives translationX -40.
            setTranslationX(-left);
            setTranslationY(-top);
        }
    }

    public void showMask() {
        // Cancelling the running fade drops its end action, because a ViewPropertyAnimator runs
        // withEndAction only when the animation ends normally, so a fade that is reversed partway
        // reports only the newer direction.
        animate().cancel();
        // The fade starts from the current alpha, so reversing it partway takes the full 200 ms
        // from where it was.
        animate().alpha(1f).setDuration(DURATION).withEndAction(() -> {
            if (onAlphaFinishedListener != null) {
                onAlphaFinishedListener.onShowFinished();
            }
        }).start();
    }

    public void hideMask() {
        animate().cancel();
        animate().alpha(0f).setDuration(DURATION).withEndAction(() -> {
            if (onAlphaFinishedListener != null) {
                onAlphaFinishedListener.onHideFinished();
            }
        }).start();
    }

    public void setOnAlphaFinishedListener(OnAlphaFinishedListener onAlphaFinishedListener) {
        this.onAlphaFinishedListener = onAlphaFinishedListener;
    }

    public interface OnAlphaFinishedListener {
        void onShowFinished();

        void onHideFinished();
    }
}
