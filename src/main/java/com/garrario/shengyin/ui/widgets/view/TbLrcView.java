/*
 * Shows scrollable song lyrics. loadLrc parses a lyric file in a BackgroundTask, cuts each line's
 * text into pieces that fit the available width, and draws the pieces as a vertical stack. Pieces
 * whose centers sit near an anchor a fifth of the way down the view are drawn in the current size
 * and color. One float, mOffset, holds the scroll position; drawing, drag and fling gestures, the
 * Scroller and changeOffset all read or move it. Every move is clamped between the cached offsets
 * of the first and last entries. Entries can only be laid out once the view has a width, so layout
 * happens on load or in onSizeChanged, whichever comes later.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.abstracts.BackgroundTask;
import com.garrario.shengyin.ui.entry.TbLrcEntry;
import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;
import com.garrario.shengyin.utils.LrcUtils;

import java.util.ArrayList;
import java.util.List;

public class TbLrcView extends View {

    private static final String TAG = "TbLrcView";

    private static final long ADJUST_DURATION = 100L;

    private static final long TIMELINE_KEEP_TIME = 200L;

    /**
     * Holds the split display pieces, not the parsed lyric lines. Each entry caches its own
     * offset, and Float.MIN_VALUE marks an offset that has not been worked out yet.
     */
    private List<LrcEntryInterface> mLrcEntryList = new ArrayList<>();

    private TextPaint mLrcPaint = new TextPaint();

    private Typeface pFlight;
    private ValueAnimator mAnimator;

    private int mNormalTextColor, mCurrentTextColor;

    //配置信息
    private float mNormalTextSize; // 普通歌词字体大小
    private float mCurrentTextSize; // 当前歌词字体大小
    private float mDividerHeight; // 歌词间隔
    private long mAnimationDuration; // 动画时长
    private float mLrcPadding; // 歌词两边预留空间
    private int mTextGravity; // 歌词居中、居左、居右
    private Context context;

    //控制信息
    private float mOffset; // 绘制偏移
    private int mCurrentLine; // 高亮行
    private Scroller mScroller; // 滚动控制器
    private GestureDetector mGestureDetector; // 用户手势控制器

    private boolean isScroll; // 是否正在拖动歌词
    private boolean isTouching;
    private boolean isFling;

    /**
     * Identifies the load in progress; onPostExecute compares it by reference to reject results
     * from older loads.
     */
    private Object mFlag; // 对象标志

    /**
     * Bounds, in pixels, for the gap between mOffset and a line's offset inside which onDraw
     * highlights the line.
     */
    private float minOffset, maxOffset; // 偏移范围

    // 首行、末行对应的偏移，作为滚动的边界
    private float firstOffset;
    private float lastOffset;

    public float getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(float scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    private float scrollOffset=0;

    private EventHandle eventHandle;
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here is what makes the detector go on to deliver scroll and fling
            // events. A new touch also halts a running fling so the text stops under the finger.
            if (!hasLrc())
                return true;
            isTouching = true;
            // 按下的时候停止快速抚动
            if (isFling)
                mScroller.forceFinished(true);
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!hasLrc())
                return super.onScroll(e1, e2, distanceX, distanceY);

            // 首次拖动
            Log.e(TAG, "isScroll:"+isScroll );
            // The first scroll callback of a drag only sets isScroll and throws away its distance,
            // so the text starts moving from the second callback.
            if (!isScroll) {
                isScroll = true;
            } else {
                // distanceY is the previous Y minus the current Y, so an upward drag lowers
                // mOffset and lifts the text. The clamps keep mOffset between the last line's
                // offset and the first line's offset.
                mOffset += -distanceY;
                mOffset = Math.min(mOffset, getOffset(0));
                mOffset = Math.max(mOffset, getOffset(mLrcEntryList.size() - 1));
            }

            invalidate();
            return true;
        }

        @Override
        // 快速抚动，用来平滑过渡抚动
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!hasLrc())
                return super.onFling(e1, e2, velocityX, velocityY);

            if (isScroll) {
                isFling = true;
                // The Y bounds of the fling are the same two offsets the drag clamps to;
                // computeScroll copies each step back into mOffset.
                mScroller.fling(0, (int) mOffset, 0, (int) velocityY, 0, 0, (int) getOffset(mLrcEntryList.size() - 1), (int) getOffset(0));
                return true;
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }

    };

    public TbLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    public TbLrcView(Context context) {
        this(context, null);
    }

    public TbLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(AttributeSet attrs) {
        // 从属性集中读取相关数据
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TbLrcView);

        mCurrentTextSize = ta.getDimension(R.styleable.TbLrcView_TbLrcView_current_text_size, getResources().getDimension(R.dimen.lrc_current_text_size));

        mNormalTextSize = ta.getDimension(R.styleable.TbLrcView_TbLrcView_normal_text_size, getResources().getDimension(R.dimen.lrc_normal_text_size));

        // A normal text size of zero falls back to the current-line size.
        if(mNormalTextSize==0){
            mNormalTextSize=mCurrentTextSize;
        }
        mDividerHeight = ta.getDimension(R.styleable.TbLrcView_TbLrcView_dividerHeight, 0);
        int defAnimationDuration = getResources().getInteger(R.integer.lrc_animation_duration);
        mAnimationDuration = ta.getInt(R.styleable.TbLrcView_TbLrcView_animationDuration, defAnimationDuration);
        // A negative duration from the attributes falls back to the resource default.
        mAnimationDuration = mAnimationDuration < 0 ? defAnimationDuration : mAnimationDuration;

        //当前行字色和普通行字色
        mNormalTextColor = ta.getColor(R.styleable.TbLrcView_TbLrcView_normal_text_color, context.getColor(R.color.lrc_normal_text_color));
        mCurrentTextColor = ta.getColor(R.styleable.TbLrcView_TbLrcView_current_text_color, context.getColor(R.color.lrc_current_text_color));
        mLrcPadding = ta.getDimension(R.styleable.TbLrcView_TbLrcView_lrcPadding, 0);
        // Gravity defaults to 1 and is handed unchanged to each entry's init.
        mTextGravity = ta.getInteger(R.styleable.TbLrcView_TbLrcView_gravity, 1);
        ta.recycle();

        // 初始化画笔
        mLrcPaint.setAntiAlias(true);
        mLrcPaint.setTextAlign(Paint.Align.LEFT);
        mLrcPaint.setTextSize(mNormalTextSize);
        mLrcPaint.setColor(mNormalTextColor);
        mLrcPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/PingFang Light.ttf"));
        mLrcPaint.setFakeBoldText(true);

        // 手势识别
        mGestureDetector = new GestureDetector(getContext(), mSimpleOnGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);

        // 滚动控制器
        mScroller = new Scroller(getContext());


        // 计算偏移范围
        minOffset = (mLrcPaint.getFontMetrics().top - mLrcPaint.getFontMetrics().bottom) * 2 + mDividerHeight;
        maxOffset = mLrcPaint.getFontMetrics().bottom - mLrcPaint.getFontMetrics().top + mDividerHeight;
    }

    public void loadLrc(final String path) {
        runOnUi(() -> {
            reset();

            // Each call builds a new string object, so two loads of the same path still get
            // different flag identities.
            final Object flag = "file://" + path;
            setFlag(flag);
            new BackgroundTask<String, Integer, List<LrcEntryInterface>>((Activity) getContext()) {

                @Override
                public List<LrcEntryInterface> doInBackground(String lrcPath) {
                    return LrcUtils.parseLrc(lrcPath, 2);
                }

                @Override
                public void onPostExecute(List<LrcEntryInterface> lrcEntryList) {
                    // A task that finishes after a newer loadLrc call finds a different flag and
                    // drops its result. Clearing the flag afterwards means no other task can match
                    // it.
                    if (getFlag() == flag) {
                        onLrcLoaded(lrcEntryList);
                        setFlag(null);
                    }

                }
            }.execute(path);

        });
    }

    private void onLrcLoaded(List<LrcEntryInterface> entryList) {
        //保存lrc歌词解析内容
        if (entryList != null && !entryList.isEmpty()) {
            // Only the text of each parsed entry is kept; every piece becomes a new TbLrcEntry
            // built from its string alone.
            List<LrcEntryInterface> shortLineList = new ArrayList();
            for (LrcEntryInterface lrcEntry : entryList)
                shortLineList.addAll(resetLine(lrcEntry.getText()));

            mLrcEntryList.addAll(shortLineList);
        }

        // If the view has no width yet, this returns without laying anything out, and
        // onSizeChanged builds the layouts later.
        initEntryList();

        if (mLrcEntryList.size() > 0) {
            firstOffset = getOffset(0); // 第一句歌词的偏移
            lastOffset = getOffset(mLrcEntryList.size() - 1); // 最后一句歌词的偏移


        }

        invalidate();
    }

    // 按可用宽度把一句歌词拆成多行
    private List<LrcEntryInterface> resetLine(String str) {
        float textWidth = mLrcPaint.measureText(str);//浮点型
        float width = getLrcWidth();

        List<LrcEntryInterface> shortLineList = new ArrayList<>();
        // Greedy split on rounded-up character widths. With a width of 100 and characters 30 wide,
        // three characters make 90; the fourth brings the total to 120, so the first three become
        // a piece and the fourth starts the next one.
        if (textWidth > width && width > 0) {
            float lineWidth = 0;
            float charWidth;
            String line = "";
            final int length = str.length();
            float charWidths[] = new float[length];
            mLrcPaint.getTextWidths(str, charWidths);
            for (int z = 0; z < length; ) {
                charWidth = charWidths[z];
                lineWidth = (float) (lineWidth + Math.ceil(charWidth));
                // The empty-line check means a single character wider than the whole width still
                // gets a piece of its own instead of producing an empty one.
                if (lineWidth >= width && !line.isEmpty()) {
                    shortLineList.add(new TbLrcEntry(line));

                    lineWidth = 0;
                    // The character that overflowed is not dropped: its width seeds the new piece,
                    // and the shared append below adds the character itself.
                    lineWidth = (float) (lineWidth + Math.ceil(charWidths[z]));
                    line = "";
                }
                line = line + str.charAt(z);
                z++;
            }
            if (!line.isEmpty())
                shortLineList.add(new TbLrcEntry(line));
        } else {
            // Text that fits, or any text when the width is zero or less, stays whole as one
            // piece.
            shortLineList.add(new TbLrcEntry(str));
        }
        return shortLineList;
    }

    private void initEntryList() {
        if (!hasLrc() || getWidth() == 0)
            return;

        int width = (int) getLrcWidth();
        for (LrcEntryInterface lrcEntry : mLrcEntryList)
            lrcEntry.init(mLrcPaint, width, mTextGravity);

        // getHeight()/5 is integer division. The result equals getOffset(0), so the first piece
        // starts centered on the anchor.
        mOffset = getHeight() / 5;
    }

    private float getLrcWidth() {
        // Can be zero or negative when the padding is as wide as the view; resetLine then leaves
        // the text unsplit.
        return getWidth() - mLrcPadding * 2;
    }

    public boolean hasLrc() {
        return !(mLrcEntryList.isEmpty());
    }

    /**
     * Moves the lyrics by a signed pixel amount under the same clamps as a drag, and reports
     * scrollComplete once the last line's offset is reached.
     */
    public void changeOffset(float i) {
        mOffset += i;
        mOffset = Math.min(mOffset, firstOffset);
        mOffset = Math.max(mOffset, lastOffset);
        invalidate();
        if (mOffset == lastOffset) {

            // setEventHandle must have been called before the offset can reach the last line,
            // since the handle is used without a null check.
            eventHandle.scrollComplete();

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float offset = mOffset;

        canvas.translate(0, offset);
        float y = 0;
        for (int i = 0; i < mLrcEntryList.size(); i++) {
            if (i > 0) {
                // The shift binds looser than +, so the step is (previous height + current height)
                // / 2 plus the divider; heights 40 and 60 with a divider of 10 give a step of 60.
                y += (mLrcEntryList.get(i - 1).getHeight() + mLrcEntryList.get(i).getHeight() >> 1) + mDividerHeight;
            }

            float off = mOffset - getOffset(i);
            if (off < maxOffset && off > minOffset) {
                mLrcPaint.setTextSize(mCurrentTextSize);
                mLrcPaint.setColor(mCurrentTextColor);
            } else {
                mLrcPaint.setTextSize(mNormalTextSize);
                mLrcPaint.setColor(mNormalTextColor);
            }

            drawText(canvas, mLrcEntryList.get(i).getStaticLayout(), y);
        }
    }

    private void drawText(Canvas canvas, StaticLayout staticLayout,
                          float y) {
        canvas.save();
        // Shifting up by half the layout height makes y the piece's vertical center, which matches
        // how the y steps above are measured.
        canvas.translate(mLrcPadding, y - (staticLayout.getHeight() >> 1));
        staticLayout.draw(canvas);
        canvas.restore();
    }

    private float getOffset(int line) {
        // Computed at most once per layout: the same half-height-plus-divider steps as onDraw are
        // taken away from the anchor, so setting mOffset to this value puts the line's center on
        // the anchor.
        if (mLrcEntryList.get(line).getOffset() == Float.MIN_VALUE) {
            Log.e(TAG, "每次到这儿了");
            float offset = getHeight() / 5;
            for (int i = 1; i <= line; i++)
                offset -= ((mLrcEntryList.get(i - 1).getHeight() + mLrcEntryList.get(i).getHeight()) >> 1) + mDividerHeight;
            mLrcEntryList.get(line).setOffset(offset);
        }

        return mLrcEntryList.get(line).getOffset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flags are cleared before the detector sees the same up or cancel event.
                isTouching = false;
                if (isScroll) {
                    isScroll = false;


                }
                break;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame copies the Scroller's Y into mOffset and asks for another
        // draw.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
        }

        // When the fling ends, dragging stays marked only if a finger is still down.
        if (isFling && mScroller.isFinished()) {
            Log.d(TAG, "fling finish");
            isFling = false;
            if (!isTouching) {
                isScroll = false;

            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!hasLrc())
            return;
        // Layouts are rebuilt for the new width first, because heights may change; then the cached
        // offsets are cleared so getOffset recomputes them from the new heights and view height.
        initEntryList();
        for (LrcEntryInterface lrcEntry : mLrcEntryList)
            lrcEntry.setOffset(Float.MIN_VALUE);
        firstOffset = getOffset(0);
        lastOffset = getOffset(mLrcEntryList.size() - 1);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void reset() {
        // Stops any animation, fling and gesture state before the list is cleared, so no callback
        // acts on entries that are gone.
        endAnimation();

        mScroller.forceFinished(true);

        isScroll = false;
        isTouching = false;
        isFling = false;


        mLrcEntryList.clear();

        mOffset = 0;
        mCurrentLine = 0;

        invalidate();
    }


    private void endAnimation() {

        if (mAnimator != null && mAnimator.isRunning())
            mAnimator.end();
    }


    private void runOnUi(Runnable r) {
        // Runs at once on the main thread; from any other thread it is posted to the view's queue.
        if (Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else
            post(r);
    }


    private Object getFlag() {
        return mFlag;
    }

    private void setFlag(Object mFlag) {
        this.mFlag = mFlag;
    }

    public void setEventHandle(EventHandle eventHandle) {
        this.eventHandle = eventHandle;
    }

    public interface EventHandle {
        void scrollComplete();
    }

}
