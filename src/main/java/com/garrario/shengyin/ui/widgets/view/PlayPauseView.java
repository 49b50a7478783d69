/*
 * Draws a red circle sized to the smaller side of the view, with a white icon inside chosen by
 * playing: two bars while playing and a triangle otherwise. play and pause only set that flag and
 * redraw; the view makes no callbacks.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round play/pause button: shows a triangle while paused and two bars while playing.
 */
public class PlayPauseView extends View {
    private static final String TAG = "PlayPauseView";
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean playing;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint.setColor(Color.parseColor("#E94B6A"));
        iconPaint.setColor(Color.WHITE);
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, bgPaint);
        // The icon's half-size; for a 100 x 100 view r is 50 and s is 20.
        float s = r / 2.5f;
        if (playing) {
            // With s = 20 the bars run from cx-20 to cx-6.7 and from cx+6.7 to cx+20, each 40 px
            // tall.
            canvas.drawRect(cx - s, cy - s, cx - s / 3, cy + s, iconPaint);
            canvas.drawRect(cx + s / 3, cy - s, cx + s, cy + s, iconPaint);
        } else {
            // The path field is reused, so it is reset before each triangle is built.
            path.reset();
            // The triangle's left edge is at cx-0.7s and its tip is at cx+s; with s = 20 that is
            // cx-14 and cx+20.
            path.moveTo(cx - s * 0.7f, cy - s);
            path.lineTo(cx + s, cy);
            path.lineTo(cx - s * 0.7f, cy + s);
            path.close();
            canvas.drawPath(path, iconPaint);
        }
    }
}
