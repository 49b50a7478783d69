/*
 * Keeps a progress value clamped to 0..100 and draws it as a grey full ring with a red arc over
 * it, starting at 12 o'clock and running clockwise, plus the number and a percent sign in the
 * centre. getProgress and setProgress synchronize on the view, and setProgress redraws through
 * postInvalidate, so the value can be set from another thread.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress (0..100) with the percentage written in the middle.
 */
public class RoundProgressBar extends View {
    private static final String TAG = "RoundProgressBar";
    private static final int MAX = 100;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.parseColor("#E94B6A"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** Values outside 0..100 are clamped; may be called from any thread. */
    public synchronized void setProgress(int progress) {
        // Example: 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate can be called off the UI thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke width keeps the whole stroke inside the view.
        float half = ringPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // One paint draws both arcs, so its colour is set again before each arc.
        ringPaint.setColor(Color.parseColor("#F2F2F2"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#E94B6A"));
        // The arc starts at -90 degrees (the top); for example, a progress of 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * getProgress() / MAX, false, ringPaint);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text's vertical middle sits at the centre.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getProgress() + "%", getWidth() / 2f, y, textPaint);
    }
}
