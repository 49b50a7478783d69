/*
 * Renders a scrolling list of lyric lines. The selected line sits at one third of the view's
 * height, between two filled triangles drawn on the left and right edges. loadLrc parses lyrics
 * off the main thread, and a token in mFlag makes only the newest load apply its result. The
 * playing line comes in through updateLine, which animates mOffset, the vertical shift that onDraw
 * applies to all text. Drags and flings move mOffset directly; on release the view snaps to the
 * nearest line and, after a short delay, reports it through EventHandle.playLine. setEventHandle
 * must be called before the first layout, because onLayout and onDraw call the handler without a
 * null check.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.abstracts.BackgroundTask;
import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;
import com.garrario.shengyin.utils.LrcUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkDetailLrcView extends View {
    private static final String TAG = "WorkDetailLrcView";
    /**
     * Drawn in place of trailing characters when a line is too wide; see drawText.
     */
    private static final String tDot = "···";
    private Context context;
    /**
     * Vertical translation applied to the whole lyric block. Line i is centered on the triangles
     * when this equals getOffset(i), so larger values show earlier lines.
     */
    private float mOffset;
    /**
     * Overwritten in every onDraw with the line nearest the one-third mark, so during a drag it
     * follows the finger.
     */
    private int mCurrentLine;   //当前highlight歌词
    private float mNormalTextSize;
    private float mCurrentTextSize;
    private int mCurrentTextColor;
    private int mNormalTextColor;
    /**
     * Token of the load in progress. loadLrc compares it by reference and clears it once that
     * load's result is applied.
     */
    private Object mFlag;
    private float mDividerHeight;
    private GestureDetector mGestureDetector;
    private Scroller mScroller;
    /**
     * Set by the first onScroll of a drag and cleared only when playLineRunnable reports the line,
     * so updateLine stops moving the lyrics during that window.
     */
    private boolean isScroll;
    private boolean isFling;
    private boolean isTouching;
    private int mTextGravity;
    private Path pathLeft,pathRight;     //左侧和右侧三角形
    private Paint mTrianglePaint;
    private int mTriangleColor;
    private float mTriangleHeight;
    private float mTriangleBottomLength;
    private float mLrcPadding;//因为有三角型的边角，所以左右各设了一些间距
    /**
     * Pause after a drag or fling settles before the centered line is reported, which lets a new
     * touch cancel the report in onDown.
     */
    private static final long TIMELINE_KEEP_TIME = 200L;
    private EventHandle eventHandle;

    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true even without lyrics keeps the detector receiving the rest of the
            // gesture.
            if (!hasLrc()) {
                return true;
            }
            isTouching = true;
            //down时移除playLineRunnable
            removeCallbacks(playLineRunnable);
            if (isFling) {
                //停止滑动
                mScroller.forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!hasLrc()) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            Log.e("WorkDetailLrcView","isScroll:"+isScroll);
            // The first scroll event of a drag only marks the gesture as a scroll; movement is
            // applied from the second event on.
            if (!isScroll) {
                isScroll = true;
            } else {
                mOffset += -distanceY;
                mOffset = Math.min(mOffset, getOffset(0));
                mOffset = Math.max(mOffset, getOffset(mLrcEntryList.size() - 1));
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!hasLrc()) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            // Flings are honored only after a drag has started. The pending report is dropped
            // because computeScroll schedules a new one when the fling ends.
            if (isScroll) {
                isFling = true;
                removeCallbacks(playLineRunnable);
                mScroller.fling(0, (int) mOffset, 0, (int) velocityY, 0, 0,
                        (int) getOffset(mLrcEntryList.size() - 1), (int) getOffset(0));
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * Reports the line that onDraw last found nearest the center, and only once per drag, since it
     * clears isScroll.
     */
    private Runnable playLineRunnable = new Runnable() {
        @Override
        public void run() {
            if (!hasLrc()) {
                return;
            }
            if (isScroll) {
                isScroll = false;
                Log.e("WorkDetailLrcView","mCurrentLine:"+mCurrentLine);
                eventHandle.playLine(mCurrentLine);
            }
        }
    };

    private long mAnimationDuration;
    private static final long ADJUST_DURATION = 100L;              //歌词纵向偏移动画的时长。

    /**
     * Parsed lines in display order; each entry also stores its offset once getOffset computes it.
     */
    private List<LrcEntryInterface> mLrcEntryList = new ArrayList<>();
    private TextPaint mLrcPaint = new TextPaint();
    private ValueAnimator mAnimator;

    /**
     * Callbacks to the host: playLine after a user scroll settles, showScroll and hideScroll for a
     * centered line too wide to draw, and oneLineHeight with the top of a text line centered at
     * the one-third mark.
     */
    public interface EventHandle {
        void playLine(int lineNumber);

        void showScroll(String text, int lineNumber);

        void hideScroll();

        void oneLineHeight(float height);
    }

    public WorkDetailLrcView(Context context) {
        this(context, null);
    }

    public WorkDetailLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkDetailLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Each attribute falls back to a dimension, integer or color resource when it is absent
        // from the layout.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WorkDetailLrcView);
        mCurrentTextSize = typedArray.getDimension(
                R.styleable.WorkDetailLrcView_current_text_size,
                getResources().getDimension(R.dimen.WorkDetailLrcView_text_size));
        mNormalTextSize = typedArray.getDimension(
                R.styleable.WorkDetailLrcView_normal_text_size,
                getResources().getDimension(R.dimen.WorkDetailLrcView_text_size));
        // A zero normal size falls back to the current size so unselected lines stay visible.
        if (mNormalTextSize == 0) {
            mNormalTextSize = mCurrentTextSize;
        }
        mDividerHeight = typedArray.getDimension(R.styleable.WorkDetailLrcView_divider_height,
                getResources().getDimension(R.dimen.WorkDetailLrcView_divider_height));
        int duration = getResources().getInteger(R.integer.WorkDetailLrcView_animation_duration);
        mAnimationDuration = typedArray.getInt(R.styleable.WorkDetailLrcView_animation_duration, duration);
        // A negative duration from the layout is replaced by the resource default; zero is kept
        // and makes line changes jump.
        mAnimationDuration = mAnimationDuration < 0 ? duration : mAnimationDuration;
        mNormalTextColor = typedArray.getColor(R.styleable.WorkDetailLrcView_normal_text_color,context.getColor(R.color.lrc_normal_text_color));
        mCurrentTextColor = typedArray.getColor(R.styleable.WorkDetailLrcView_current_text_color,context.getColor(R.color.lrc_current_text_color));
        mLrcPadding = typedArray.getDimension(R.styleable.WorkDetailLrcView_lrcPadding, 0.0f);
        Log.e("WorkDetailLrcView","mLrcPadding:"+mLrcPadding);
        mTextGravity = typedArray.getInteger(R.styleable.WorkDetailLrcView_lrcTextGravity, 0);
        mTriangleColor=typedArray.getColor(R.styleable.WorkDetailLrcView_triangleColor, Color.parseColor("#F7627E"));
        mTriangleHeight=typedArray.getDimension(R.styleable.WorkDetailLrcView_triangleHeight, getResources().getDimension(R.dimen.WorkDetailLrcView_triangle_height));
        mTriangleBottomLength=typedArray.getDimension(R.styleable.WorkDetailLrcView_triangle_bottom_length, getResources().getDimension(R.dimen.WorkDetailLrcView_triangle_bottom_length));
        typedArray.recycle();

        mTrianglePaint=new Paint();
        mTrianglePaint.setAntiAlias(true);
        mTrianglePaint.setDither(true);
        mTrianglePaint.setColor(mTriangleColor);
        mTrianglePaint.setStyle(Paint.Style.FILL);

        mLrcPaint.setAntiAlias(true);
        mLrcPaint.setTextAlign(Paint.Align.LEFT);
        mLrcPaint.setTextSize(mNormalTextSize);
        mLrcPaint.setColor(mNormalTextColor);
        mGestureDetector = new GestureDetector(getContext(), mSimpleOnGestureListener);
        // With long press enabled, a finger held still would become a long press and the detector
        // would stop delivering scroll events.
        mGestureDetector.setIsLongpressEnabled(false);
        mScroller = new Scroller(getContext());
    }

    public void loadLrc(String lrcPath) {
        // Runs on the main thread, so reset and the flag change happen on the same thread that
        // draws and applies results. The view's context must be an Activity because BackgroundTask
        // is built with it.
        runOnUi(() -> {
            reset();
            // Each call makes a new String object and getFlag() == flag compares identity, so a
            // later loadLrc, even for the same path, causes this task's result to be ignored.
            final String flag = "file://" + lrcPath;
            setFlag(flag);
            new BackgroundTask<String, Integer, List<LrcEntryInterface>>((Activity) getContext()) {
                @Override
                public List<LrcEntryInterface> doInBackground(String param) {
                    return LrcUtils.parseLrc(param, 1);
                }

                @Override
                public void onPostExecute(List<LrcEntryInterface> lrcEntryList) {
                    if (getFlag() == flag) {
                        onLrcLoaded(lrcEntryList);
                        setFlag(null);
                    }
                }
            }.execute(lrcPath);
        });
    }

    private void onLrcLoaded(List<LrcEntryInterface> entryList) {
        if (entryList != null && !entryList.isEmpty()) {
            // Appended, not replaced: reset has already emptied the list. A null or empty result
            // leaves no lyrics, so hasLrc stays false.
            mLrcEntryList.addAll(entryList);
        }
        initEntryList();
        invalidate();
    }

    //把歌词集合类里面的每个对象初始化
    private void initEntryList() {
        // At width 0, before layout, entries can't be sized; onLayout calls this again once the
        // size is known.
        if (!hasLrc() || getWidth() == 0) {
            return;
        }
        int lrcWidth = (int) getLrcWidth();
        for (LrcEntryInterface lrcEntry : mLrcEntryList) {
            lrcEntry.init(mLrcPaint, lrcWidth, mTextGravity);
        }
        mOffset = getHeight() / (3);
    }


    //是否存在歌词
    public boolean hasLrc() {
        return !mLrcEntryList.isEmpty();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Font height from top to bottom; subtracting half of it from the one-third mark gives
            // the top edge of a line centered there. Example: height 900 and font height 40 give
            // 300 - 20 = 280.
            float fontHeight=mLrcPaint.getFontMetrics().bottom - mLrcPaint.getFontMetrics().top;
            float oneLineHeight=getHeight() / 3-(fontHeight)/2;
            eventHandle.oneLineHeight(oneLineHeight);
            // The triangles and entry sizes depend on the view size, so they are rebuilt whenever
            // a layout changes it.
            initLeftPath();
            initRightPath();
            initEntryList();
            if (hasLrc()) {
                //跳转到正确位置
                smoothScrollTo(mCurrentLine, false);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // pathLeft and pathRight exist only after a layout with changed bounds.
        super.onDraw(canvas);
        //左侧三角形
        canvas.drawPath(pathLeft, mTrianglePaint);
        //右侧三角形
        canvas.drawPath(pathRight, mTrianglePaint);
        //绘制歌词
        float offset = mOffset;
        canvas.translate(0, offset);
        float y = 0;
        // Recomputed every frame so a drag or fling changes which line is highlighted.
        mCurrentLine = getCenterLine();
        for (int i = 0; i < mLrcEntryList.size(); i++) {
            // Example: previous height 40, current 60 and divider 20 advance y by (40 + 60) / 2 +
            // 20 = 70, center to center.
            if (i > 0) {
                //这里不能用(this.mLrcEntryList.get(i)).getHeight()，因为当前句和其前一句的高度可能不一样，这里要的是前一句的高度+当前句的高度+间隔
                y += (mLrcEntryList.get((i - 1)).getHeight() + mLrcEntryList.get(i).getHeight() >> 1) + mDividerHeight;
            } else {
                //加上自己一半的高度（用文字baseline 的距离计算，不然有些文字不居中）
                y -= (int) (mLrcPaint.getFontMetrics().bottom + mLrcPaint.getFontMetrics().top) >> 1;
            }

            LrcEntryInterface lrcEntry = this.mLrcEntryList.get(i);
            String text = lrcEntry.getText();
            if (i == mCurrentLine) {
                // At rest, a highlighted line that is wider than the text area at the current size
                // is not drawn here; the handler gets showScroll to display it instead. A line
                // that fits hides that display and is drawn centered.
                if (!isTouching && mScroller.isFinished()) {
                    mLrcPaint.setTextSize(mCurrentTextSize);
                    if (mLrcPaint.measureText(text) > getWidth() - mLrcPadding * 2 - mTriangleHeight * 2) {
                        eventHandle.showScroll(text, mCurrentLine);
                    } else {
                        eventHandle.hideScroll();
                        mLrcPaint.setTextSize(mCurrentTextSize);
                        mLrcPaint.setColor(mCurrentTextColor);
                        drawText(canvas, text, y);
                    }

                }
                // While the view is touched or flinging, the line is always drawn here, ellipsized
                // if too wide, and any external display is hidden.
                if (isTouching || !mScroller.isFinished() ) {
                    eventHandle.hideScroll();
                    mLrcPaint.setTextSize(mCurrentTextSize);
                    mLrcPaint.setColor(mCurrentTextColor);
                    drawText(canvas, text, y);
                }
            } else {
                // Size and color are set before drawText, which measures with this paint.
                mLrcPaint.setTextSize(mNormalTextSize);
                mLrcPaint.setColor(mNormalTextColor);
                drawText(canvas, text, y);
            }
        }
    }

    private float getOffset(int line) {
        if (this.mLrcEntryList.get(line).getOffset() == Float.MIN_VALUE) {
            float height = getHeight() / 3;
            for (int i = 1; i <= line; i++) {
                height -= (this.mLrcEntryList.get(i - 1).getHeight() + this.mLrcEntryList.get(i).getHeight() >> 1) + this.mDividerHeight;
            }
            (this.mLrcEntryList.get(line)).setOffset(height);
        }
        return (this.mLrcEntryList.get(line)).getOffset();
    }

    private void drawText(Canvas canvas, String text, float y) {
        canvas.save();
        // Text starts after the padding and the triangle's width; y is the baseline computed in
        // onDraw.
        canvas.translate(mLrcPadding+mTriangleHeight, y);
        float textWidth = mLrcPaint.measureText(text);
        float lrcWidth = getWidth() -mLrcPadding*2-mTriangleHeight*2;
        //textWidth代表歌词实际宽度
        //绘制歌词
        if (textWidth > lrcWidth) {
            //需要对文本进行裁剪
            TextPaint textPaint = new TextPaint(mLrcPaint);
            // Shortens the text to lrcWidth with an ellipsis at the end. The last character of the
            // result, and each other occurrence of that character, is then replaced by tDot, and
            // the text is drawn from the left edge.
            String clipText = TextUtils.ellipsize(text, textPaint, lrcWidth, TextUtils.TruncateAt.END).toString();
            String dotmark = clipText.charAt(clipText.length() - 1) + "";//获得实际渲染文字的最后一个字符
            String txt = clipText.replace(dotmark, tDot);
            canvas.drawText(txt, 0, 0, mLrcPaint);
        } else {
            // Text that fits is centered. Example: lrcWidth 980 and textWidth 400 start it at 290.
            canvas.drawText(text, (lrcWidth - textWidth) / 2, 0f, mLrcPaint);
        }
        canvas.restore();
    }

    /**
     * Sums each character's width rounded up, so the result can exceed measureText; null or empty
     * text gives 0.
     */
    public int getTextWidth(Paint paint, String text) {
        if (text == null || text.equals("")) {
            return 0;
        }
        float textWidth = 0f;
        int textLength = text.length();
        float[] widths = new float[textLength];
        paint.getTextWidths(text, widths);
        for (int j = 0; j < textLength; j++) {
            textWidth += Math.ceil(widths[j]);
        }
        return (int) textWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The release is handled before the detector sees it. The snap and delayed report are set
        // up first; if the detector then recognizes a fling, onFling cancels that report and
        // computeScroll schedules a new one when the fling stops.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            if (hasLrc() && isScroll) {
                adjustCenter();
                postDelayed(playLineRunnable, TIMELINE_KEEP_TIME);
            }
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each frame copies its position into mOffset and requests another
        // frame.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
        }
        // Runs once per fling because isFling is cleared. If a finger is already back down,
        // snapping waits for that finger's release.
        if (isFling && mScroller.isFinished()) {
            Log.d(TAG, "fling finish");
            isFling = false;
            if (!hasLrc() || isTouching) {
                return;
            }
            adjustCenter();
            postDelayed(playLineRunnable, TIMELINE_KEEP_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending report so playLine isn't called after the view leaves the window.
        removeCallbacks(playLineRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Stops every source of motion and empties the lyrics; the offsets cached in old entries go
     * with them.
     */
    private void reset() {
        endAnimation();
        mScroller.forceFinished(true);
        isScroll = false;
        isTouching = false;
        isFling = false;
        removeCallbacks(playLineRunnable);
        mLrcEntryList.clear();
        mOffset = 0;
        mCurrentLine = 0;
        invalidate();
    }

    private void adjustCenter() {
        // The snap takes ADJUST_DURATION, which is shorter than TIMELINE_KEEP_TIME, so the
        // animation ends before the line is reported.
        smoothScrollTo(getCenterLine(), ADJUST_DURATION);
    }

    /**
     * Can be called from any thread. While a user scroll is pending, only the highlight index
     * changes and the lyrics don't move; onDraw then recomputes the highlight from mOffset.
     */
    public void updateLine(int line, boolean animation) {
        runOnUi(() -> {
            if (!hasLrc()) {
                return;
            }
            if (line != mCurrentLine) {
                mCurrentLine = line;
                if (!isScroll) {
                    smoothScrollTo(line, animation);
                } else {
                    invalidate();
                }
            }
        });
    }

    private void smoothScrollTo(int line, boolean animation) {
        if (animation) {
            smoothScrollTo(line, mAnimationDuration);
        } else {
            smoothScrollTo(line, 0L);
        }
    }

    private void smoothScrollTo(int line, long duration) {
        float offset = getOffset(line);
        // end() jumps a running animation to its end value through its listener, so the new
        // animation starts from the previous target rather than from a midpoint.
        endAnimation();
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener((animation) -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        LrcUtils.resetDurationScale();
        mAnimator.start();
    }

    private void endAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
    }


    /**
     * Linear search for the offset closest to mOffset. Ties keep the earlier line because the test
     * is strict, and an empty list gives 0.
     */
    private int getCenterLine() {
        int i = 0;
        int tempLine = 0;
        float minDis = Float.MAX_VALUE;
        while (i < mLrcEntryList.size()) {
            if (Math.abs(mOffset - getOffset(i)) < minDis) {
                minDis = Math.abs(mOffset - getOffset(i));
                tempLine = i;
            }
            i++;
        }
        return tempLine;
    }

    //实际歌词的宽度
    private float getLrcWidth() {
        // Example: width 1080, triangle height 20 and padding 30 leave 1080 - 40 - 60 = 980.
        return getWidth()-mTriangleHeight*2-mLrcPadding*2;
    }

    private void runOnUi(Runnable r) {
        // Runs at once on the main thread; otherwise the runnable is queued on this view.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private Object getFlag() {
        return mFlag;
    }

    private void setFlag(Object mFlag) {
        this.mFlag = mFlag;
    }

    private void  initLeftPath(){

        pathLeft=new Path();
        // Left triangle: a vertical base of mTriangleBottomLength on the left edge, centered at
        // the one-third mark, with its tip mTriangleHeight into the view.
        pathLeft.moveTo(0, getHeight() / 3-mTriangleBottomLength/2);
        pathLeft.rLineTo(0,mTriangleBottomLength);
        pathLeft.rLineTo(mTriangleHeight,-(mTriangleBottomLength/2));
        pathLeft.close();
    }

    private void initRightPath(){
        pathRight=new Path();
        // Mirror of the left triangle, with its base on the right edge and its tip pointing left.
        pathRight.moveTo(getWidth(), getHeight() / 3-mTriangleBottomLength/2);
        pathRight.rLineTo(0,mTriangleBottomLength);
        pathRight.rLineTo(-mTriangleHeight,-(mTriangleBottomLength/2));
        pathRight.close();
    }


    /**
     * Must be set before the first layout and draw.
     */
    public void setEventHandle(EventHandle eventHandle) {
        this.eventHandle = eventHandle;
    }
}
