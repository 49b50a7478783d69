/*
 * Draws a thin horizontal progress bar with its percentage text placed right after the filled
 * part. setProgress clamps the value and asks for a redraw, onMeasure takes its height from the
 * text plus padding, and onDraw lays out the blue filled line, the text and the grey remainder
 * along the vertical centre. mMax stays 100 within this class, so the percentage shown equals the
 * progress value.
 */
package com.garrario.shengyin.plugins.xupdate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar with the percentage drawn at the end of the reached part.
 */
public class NumberProgressBar extends View {
    private static final int REACHED_COLOR = Color.rgb(66, 145, 241);
    private static final int UNREACHED_COLOR = Color.rgb(204, 204, 204);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Stroke width of both line parts; at 2dp it is thinner than the text, so the text decides the
     * view's height.
     */
    private final float mBarHeight;
    /**
     * Gap kept on each side of the percentage text, so the text takes textWidth + 2 * mTextOffset
     * of the track.
     */
    private final float mTextOffset;
    private int mMax = 100;
    private int mProgress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * density;
        mTextOffset = 3 * density;
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Values outside 0..mMax are clamped, e.g. 150 is stored as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mPaint.descent() - mPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The track minus the text and its two gaps is shared out by progress: width 300, no
        // padding, text 30, gap 6 and progress 50 give (300 - 30 - 12) * 50 / 100 = 129.
        float reachedEnd = left + (right - left - textWidth - 2 * mTextOffset) * mProgress / mMax;
        mPaint.setStrokeWidth(mBarHeight);
        mPaint.setColor(REACHED_COLOR);
        // At 0 the line is skipped, so no stray dot is drawn at the left edge.
        if (mProgress > 0) canvas.drawLine(left, centerY, reachedEnd, centerY, mPaint);
        // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline until
        // the glyphs sit centred on centerY.
        canvas.drawText(text, reachedEnd + mTextOffset, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * mTextOffset;
        mPaint.setColor(UNREACHED_COLOR);
        // At 100 the grey part would start at the right edge, so it is skipped.
        if (unreachedStart < right) canvas.drawLine(unreachedStart, centerY, right, centerY, mPaint);
    }
}
