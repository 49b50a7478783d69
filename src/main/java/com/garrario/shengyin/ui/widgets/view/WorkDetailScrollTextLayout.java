package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garrario.shengyin.ui.widgets.layout.ScrollTextLayout;

/**
 * ScrollTextLayout of the work detail page; scroll says whether the text starts moving at once.
 */
public class WorkDetailScrollTextLayout extends ScrollTextLayout {

    public WorkDetailScrollTextLayout(Context context) {
        this(context, null);
    }

    public WorkDetailScrollTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentStr(String text, int line, boolean scroll) {
        setContentStr(text, line);
        textView.setSelected(scroll);
    }
}
