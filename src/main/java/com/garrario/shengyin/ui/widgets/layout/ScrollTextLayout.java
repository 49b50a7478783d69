/*
 * Holds one single-line TextView that scrolls its text sideways as a marquee, with no limit on
 * repeats. setContentStr replaces the text, records the line index passed with it and selects the
 * TextView, because a marquee runs only on a selected or focused view.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One-line strip that shows a transcript line too long for its view, scrolling it sideways.
 */
public class ScrollTextLayout extends FrameLayout {
    private static final String TAG = "ScrollTextLayout";
    protected final TextView textView;
    /**
     * -1 until setContentStr is first called; after that it is the index as given, with no check.
     */
    private int currentLine = -1;

    public ScrollTextLayout(Context context) {
        this(context, null);
    }

    public ScrollTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 means the marquee repeats forever.
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontallyScrolling(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#E94B6A"));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public int getCurrentLine() {
        return currentLine;
    }

    public void setContentStr(String text, int line) {
        currentLine = line;
        textView.setText(text);
        // Selecting starts the marquee without taking focus; text that fits inside the view does
        // not scroll.
        textView.setSelected(true);
    }
}
