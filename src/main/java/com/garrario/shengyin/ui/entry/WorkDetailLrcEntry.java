/*
 * Lyric entry that carries an int pointKey set at construction, alongside the text, the layout and
 * the y offset. init builds a StaticLayout over the full text and resets the offset; getHeight
 * reports the full laid-out height and is 0 before init. The text must be non-null when init runs,
 * since its length is read.
 */
package com.garrario.shengyin.ui.entry;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;

/**
 * description ：歌词条目
 */
public class WorkDetailLrcEntry implements LrcEntryInterface {
    private String text;
    /**
     * Fixed at construction and read through getPointKey; unlike text it has no setter.
     */
    private int pointKey;
    private StaticLayout staticLayout;//经过计算后用于显示歌词的文本封装
    private float offset = Float.MIN_VALUE;//绘制的y轴偏移量

    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_RIGHT = 2;

    public WorkDetailLrcEntry(int pointKey, String text) {
        this.pointKey = pointKey;
        this.text = text;
    }

    @Override
    public void init(TextPaint paint, int width, int gravity) {
        Layout.Alignment alignment;
        switch (gravity) {
            case GRAVITY_LEFT: {
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            }
            case GRAVITY_RIGHT: {
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            }
            case GRAVITY_CENTER:
            default: {
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
            }
        }
        // Unlike the other two entry types, the spacing multiplier here is 0f rather than 1f;
        // extra spacing is still 0, there is no ellipsis and no font padding.
        staticLayout = new StaticLayout(getText(), 0, getText().length(), paint, width, alignment, 0f, 0f, false, null, 0);

        // Back to the Float.MIN_VALUE the field starts with, so a rebuilt layout is never paired
        // with an offset from an earlier layout.
        offset = Float.MIN_VALUE;
    }

    public int getPointKey() {
        return pointKey;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 经过计算后用于显示歌词的文本封装。
     *
     * @return 如果还未{@link WorkDetailLrcEntry#init(TextPaint, int, int)}，那么将返回null
     */
    @Override
    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    /**
     * @return 返回歌词高度。
     * <p>
     * 如果还未{@link WorkDetailLrcEntry#init(TextPaint, int, int)}，那么将返回0
     */
    @Override
    public int getHeight() {
        return staticLayout == null ? 0 : staticLayout.getHeight();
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
}
