/*
 * Draws a span's text in its own size and color, centered vertically on the canvas height rather
 * than on the surrounding line. getSize and draw build the same paint, so the reported width
 * matches the drawn text. The font metrics argument is never changed, so the line's height comes
 * from the surrounding text.
 */
package com.garrario.shengyin.ui.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrario.shengyin.utils.Tools;

public class CustomVerticalCenterSpan extends ReplacementSpan {

    private static final String TAG = "CustomVerticalCenterSpan";

    /**
     * Passed through Tools.dpToPx each time a paint is built.
     */
    private int fontSize;
    private int fontColor;

    public CustomVerticalCenterSpan(int fontSize, int fontColor) {
        this.fontSize = fontSize;
        this.fontColor = fontColor;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        CharSequence charSeq = text.subSequence(start, end);
        TextPaint textPaint = getTextPaint(paint);
        return (int) textPaint.measureText(charSeq.toString());
    }

    private TextPaint getTextPaint(Paint paint) {
        // Works on a copy, so the size and color changes never reach the caller's paint.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(Tools.dpToPx(fontSize));
        textPaint.setColor(fontColor);
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        CharSequence charSeq = text.subSequence(start, end);
        Paint textPaint = getTextPaint(paint);
        textPaint.getFontMetricsInt();
        // The baseline puts the middle of the glyph box at half the canvas height. With height
        // 100, ascent -30 and descent 8: 50 - (-22 * 0.5) = 61, so the glyphs span 31 to 69,
        // centered on 50.
        float transformationMethod = 0.5f * canvas.getHeight() - ((textPaint.descent() + textPaint.ascent()) * 0.5f);
        // Below API 30 the baseline is moved down by a further 2.5 pixels.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {//Android 10以及以下版本，附加值2.5
            transformationMethod += 2.5;
        }
        canvas.drawText(charSeq.toString(), x, transformationMethod, textPaint);
    }
}
