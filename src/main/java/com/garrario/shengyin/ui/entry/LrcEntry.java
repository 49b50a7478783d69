/*
 * Holds one lyric line's text and, once init runs, a StaticLayout built for a given paint, width
 * and alignment, plus a y offset that callers set and read. init must run before getStaticLayout
 * or getHeight return anything useful, and each call rebuilds the layout and puts the offset back
 * to its starting value.
 */
package com.garrario.shengyin.ui.entry;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;

/**
 * description ：歌词条目
 */
public class LrcEntry implements LrcEntryInterface {
    private String text;
    private StaticLayout staticLayout;//经过计算后用于显示歌词的文本封装
    private float offset = Float.MIN_VALUE;//绘制的y轴偏移量

    public LrcEntry(String text) {
        this.text = text;
    }

    @Override
    public void init(TextPaint paint, int width, int gravity) {
        Layout.Alignment alignment;
        // 1：左对齐，2：右对齐，其余：居中
        switch (gravity) {
            case 1: {
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            }
            case 2: {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            }
            default: {
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            }
        }

        // The text wraps at width, with spacing multiplier 1, no extra spacing and no font
        // padding.
        staticLayout = new StaticLayout(getText(), paint, width, alignment, 1f, 0f, false);

        // Float.MIN_VALUE is the smallest positive float, not a negative one, so this is the same
        // near-zero value the field starts with.
        offset = Float.MIN_VALUE;
    }

    /**
     * 经过计算后用于显示歌词的文本封装。
     *
     * @return 如果还未{@link LrcEntryInterface#init(TextPaint, int, int)}，那么将返回null
     */
    @Override
    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    /**
     * @return 返回歌词高度。
     *
     * 如果还未{@link LrcEntryInterface#init(TextPaint, int, int)}，那么将返回0
     */
    @Override
    public int getHeight() {
        // getLineTop(1) is the bottom of the first line, so only the first wrapped line counts:
        // text wrapped onto three lines still reports one line's height.
        return staticLayout == null ? 0 : staticLayout.getLineTop(1);
    }

    /**
     * @return 绘制的y轴偏移量
     */
    @Override
    public float getOffset() {
        return offset;
    }

    /**
     * 绘制的y轴偏移量
     *
     * @param offset y轴偏移量
     */
    @Override
    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }
}
