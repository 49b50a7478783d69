/*
 * Same lyric-entry role as the plain entry, but with named gravity constants and a height that
 * covers every wrapped line, not only the first. The text must be non-null when init runs, since
 * its length bounds the laid-out range.
 */
package com.garrario.shengyin.ui.entry;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;

/**
 * description ：歌词条目
 */
public class TbLrcEntry implements LrcEntryInterface {
    private String text;
    private StaticLayout staticLayout;//经过计算后用于显示歌词的文本封装
    private float offset = Float.MIN_VALUE;//绘制的y轴偏移量

    /**
     * Values init accepts for gravity; any other value falls through to the default branch and is
     * centered, like GRAVITY_CENTER.
     */
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_RIGHT = 2;

    public TbLrcEntry(String text) {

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
        // Lays out the whole string with no ellipsis (null and an ellipsis width of 0), spacing
        // multiplier 1, no extra spacing and no font padding.
        staticLayout = new StaticLayout(getText(), 0, getText().length(), paint, width, alignment, 1f, 0f, false, null, 0);

        offset = Float.MIN_VALUE;
    }

    @Override
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 经过计算后用于显示歌词的文本封装。
     *
     * @return 如果还未{@link TbLrcEntry#init(TextPaint, int, int)}，那么将返回null
     */
    @Override
    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    /**
     * @return 返回歌词高度。
     * <p>
     * 如果还未{@link TbLrcEntry#init(TextPaint, int, int)}，那么将返回0
     */
    @Override
    public int getHeight() {
        // Sums every line, e.g. three wrapped lines of 40 px each give 120; before init it is 0.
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
