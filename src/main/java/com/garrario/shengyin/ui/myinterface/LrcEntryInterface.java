/*
 * Declares a text entry that is laid out as a StaticLayout: init takes a paint, a width and one of
 * the three GRAVITY constants, and then text, height and a float offset can be read or set.
 */
package com.garrario.shengyin.ui.myinterface;

import android.text.StaticLayout;
import android.text.TextPaint;

public interface LrcEntryInterface {
    int GRAVITY_CENTER = 0;
    int GRAVITY_LEFT = 1;
    int GRAVITY_RIGHT = 2;
    void init(TextPaint paint, int width, int gravity);
    void setText(String text);
    String getText();
    float getOffset();
    void setOffset(float offset);
    int getHeight();

    StaticLayout getStaticLayout();
}
