/*
 * Draws a bottom-anchored, scrollable list of lyric lines with a dashed guide line, triangle
 * markers and an edit icon, and lets the user drag or fling through it. mOffset is the scroll
 * position. getOffset gives each line's position by stacking line heights upward from the last
 * entry, and getBottomLine picks the line nearest mOffset, which onDraw makes the highlighted
 * line. When a drag or fling settles, the view snaps to that line and, 300 ms later, reports it
 * through LrcViewEvent. setLrcViewEvent must be called before layout, drawing or touch, since
 * those call the listener directly.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.garrario.shengyin.R;
import com.garrario.shengyin.ui.abstracts.BackgroundTask;
import com.garrario.shengyin.ui.entry.LrcEntry;
import com.garrario.shengyin.ui.myinterface.LrcEntryInterface;
import com.garrario.shengyin.utils.GsonUtil;
import com.garrario.shengyin.utils.LrcUtils;

import java.util.ArrayList;
import java.util.List;

public class LrcView extends View {
    private static final String TAG = "LrcView";
    /**
     * Duration in milliseconds of the snap animation that justCurLine runs after a drag or fling.
     */
    private static final long ADJUST_DURATION = 30;
    /**
     * Receives scroll, edit-window and jump callbacks. initHeight, onDraw, onTouchEvent and the
     * jump runnable all call it directly, so it has to be set first.
     */
    private LrcViewEvent lrcViewEvent;
    /**
     * 歌词画笔
     */
    private TextPaint mLrcPaint;
    /**
     * Edit icon drawn at the right end of the guide line when the view is idle; its size defines
     * the hit box below.
     */
    private Bitmap editIconBitmap;
    private Paint mLrcEditPaint = new Paint();
    /**
     * Top-left corner of the edit icon, set by initEditIcon. Together with maxLrcEditX and
     * maxLrcEditY it forms the box that onTouchEvent tests, with left and top inclusive and right
     * and bottom exclusive. Before initHeight runs all four are 0, so no touch can match.
     */
    private float lrcEditX;
    private float lrcEditY;
    private float maxLrcEditX;
    private float maxLrcEditY;
    //编辑状态
    private boolean isModify;
    /**
     * 歌词显示位置，靠左/靠右/居中
     */
    private int mTextGravity;
    /**
     * 歌词距离左右的间距
     */
    private float mLrcPadding;
    /**
     * 歌词集合
     */
    private List<LrcEntryInterface> mLrcEntryList = new ArrayList<>();
    /**
     * 两行歌词间距，包括一个歌词的padding
     */
    private float mDividerHeight;
    /**
     * 高亮歌词的字体大小
     */
    private float mCurrentTextSize;
    /**
     * 高亮歌词的字体颜色
     */
    private int mCurrentTextColor;
    /**
     * 普通歌词的字体大小
     */
    private float mNormalTextSize;
    /**
     * 普通歌词的字体颜色
     */
    private int mNormalTextColor;
    /**
     * 当前播放歌词的索引
     */
    private int mCurrentLine;
    /**
     * 拖动偏移量
     */
    private float mOffset;
    /**
     * 没有歌词时显示的文字
     */
    private String mDefaultLabel;
    /**
     * 歌词线的高度
     */
    private float mLineHeight;
    /**
     * 歌词线的颜色
     */
    private int mLineColor;
    /**
     * 歌词虚线的间隔
     */
    private float mLineSpace;
    /**
     * 三角宽度
     */
    private float mTriangleHeight;
    /**
     * 三角高度
     */
    private float mTriangleBottomLength;
    //表示时间轴状态
    private int audioState = 0;
    /**
     * 是否显示省略号
     */
    private boolean isShowDot;
    /**
     * 三角线的颜色
     */
    private int mTriangleColor;
    /**
     * Filled triangles at the left and right edges beside the guide line, built in initHeight from
     * the view size.
     */
    private Path pathLeft;
    private Path pathRight;
    /**
     * True from a down event with lyrics present until ACTION_UP or ACTION_CANCEL. While it is
     * set, onDraw draws the current line itself and shows the right triangle instead of the edit
     * icon.
     */
    private boolean isTouching;

    private Paint mLinePaint = new Paint();
    private Paint mTrianglePaint = new Paint();
    /**
     * Set once initHeight has built the paths, guide line and icon; onDraw builds them on its
     * first lyric frame if this is still false.
     */
    private boolean isInitHeight;
    /**
     * Y of the dashed guide line, fixed relative to the view bottom.
     */
    private float baseLineY;
    //没有歌词的提示文本
    private TextPaint mNoLrcPaint = new TextPaint();
    private float mNoTextSize;
    /**
     * Passed unchanged to showScroll. Programmatic jumps such as stopVoiceScrollTo,
     * toLineByTouchTimeRule, middleScrollTo and startRecordPutLrc set it to true.
     */
    private boolean isTouchTimeRule = false;
    //歌词没有加载出来时显示的颜色
    private int mNoTextColor;
    /**
     * Animator behind smoothScrollTo, kept so that a new scroll can end the previous one first.
     */
    private ValueAnimator mAnimator;
    private GestureDetector mGestureDetector;
    /**
     * 自己控制滚动的动作
     */
    private Scroller mScroller;
    /**
     * 滚动状态
     */
    private boolean isFling;
    /**
     * 歌词上下滚动的状态
     */
    private boolean isScroll = false;
    /**
     * 动画持续时间
     */
    private long mAnimationDuration;
    /**
     * Turns touch gestures into changes of mOffset; every callback falls back to default handling
     * when there are no lyrics.
     */
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            if (!hasLrc()) {
                return true;
            }
            // Cancels a pending jump report and stops a running fling, so the finger takes over
            // from the current position.
            isTouching = true;
            removeCallbacks(timeRuleJumpLineRunnable);
            if (isFling) {
                mScroller.forceFinished(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!hasLrc()) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            if (!isScroll) {
                isScroll = true;
            } else {
                mOffset += distanceY;
                mOffset = Math.min(mOffset, getOffset(mLrcEntryList.size() - 1));
                mOffset = Math.max(mOffset, getOffset(0));
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!hasLrc()) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            // A fling starts only after a drag has set isScroll. The velocity is negated because
            // mOffset grows as content moves up, and the scroller is bounded to the same range as
            // onScroll. computeScroll then feeds the scroller's positions into mOffset.
            if (isScroll) {
                isFling = true;
                removeCallbacks(timeRuleJumpLineRunnable);
                // velocityY<0, 手指从下向上滑动,列表滚动到下一句；velocityY>0, 手指从上向下滑动,列表滚动上一句
                mScroller.fling(0, (int) mOffset, 0, 0 - (int) velocityY, 0, 0, (int) getOffset(0), (int) getOffset(mLrcEntryList.size() - 1));
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * Delay in milliseconds between a drag or fling settling and the jump being reported.
     */
    private static final long TIMELINE_KEEP_TIME = 300;
    /**
     * Three-dot marker used for truncated lines and placeholder lines.
     */
    private static final String tDot = "···";

    //滚动到某时间轴
    private Runnable timeRuleJumpLineRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs TIMELINE_KEEP_TIME after a gesture settles, by which time onDraw has reset
            // mCurrentLine to the line nearest mOffset, so that line is reported. Clearing
            // isScroll ends the user-scroll state, which lets updateLine and playVoiceScrollTo
            // move the view again.
            if (!hasLrc() || !isScroll) {
                return;
            }
            Log.e(TAG, "送开支mCurrentLine:" + mCurrentLine);
            lrcViewEvent.timeRuleJumpLine(mCurrentLine);
            isScroll = false;
        }
    };

    public void setTouchTimeRule(boolean touchTimeRule) {
        isTouchTimeRule = touchTimeRule;
    }


    /**
     * True while the user controls the position: a finger is down, the scroller is still moving,
     * or a drag has not yet been reported by the jump runnable.
     */
    public boolean isScroll() {
        return isTouching || !mScroller.isFinished() || isScroll;
    }

    public boolean isTouching() {
        return isTouching;
    }

    public int getCurrentLine() {
        return mCurrentLine;
    }

    public void setShowDot(boolean showDot) {
        isShowDot = showDot;
    }

    public boolean isShowDot() {
        return isShowDot;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    /**
     * At 0, onDraw shows the edit icon when idle. Any positive value shows the right triangle
     * instead, and the value 1 also makes onTouchEvent refuse touches.
     */
    public void setAudioState(int audioState) {
        this.audioState = audioState;

        invalidate();
    }

    /**
     * ViewConfiguration 在判定fling事件时，会依赖2个值，最小的fling速度 _mMinimumVelocity 和 最大的 _mMaximumVelocity。
     */
    private final int SCROLL_SLOP;
    private final int MIN_VELOCITY;
    private final int MAX_VELOCITY;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, context);

        ViewConfiguration configuration = ViewConfiguration.get(context);

        SCROLL_SLOP = configuration.getScaledTouchSlop();
        MIN_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_VELOCITY = configuration.getScaledMaximumFlingVelocity();

    }

    /**
     * Reads every style attribute, falling back to dimension, color and string resources or fixed
     * colors. It then sets up the paints, the gesture detector and the scroller. The dashed guide
     * line uses mLineSpace for both the dash length and the gap length, and long-press detection
     * is turned off.
     */
    private void init(AttributeSet attrs, Context context) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LrcView);

        mCurrentTextSize = ta.getDimension(R.styleable.LrcView_lrc_currentTextSize, getResources().getDimension(
                R.dimen.lrc_current_text_size));
        mCurrentTextColor = ta.getColor(R.styleable.LrcView_lrc_currentTextColor, context.getColor(R.color.lrc_current_text_color));
        mNormalTextSize = ta
                .getDimension(R.styleable.LrcView_lrc_normalTextSize, getResources().getDimension(
                        R.dimen.lrc_normal_text_size));
        mNormalTextColor = ta.getColor(R.styleable.LrcView_lrc_normalTextColor, context.getColor(R.color.lrc_normal_text_color));
        mDividerHeight = ta.getDimension(R.styleable.LrcView_lrc_dividerHeight, getResources().getDimension(
                R.dimen.lrc_divider_height));
        int defDuration = getResources().getInteger(R.integer.lrc_animation_duration);
        mAnimationDuration = ta.getInt(R.styleable.LrcView_lrc_animationDuration, defDuration);
        // in case developer gives us a negative value

        mAnimationDuration = (mAnimationDuration < 0) ? defDuration : mAnimationDuration;

        mDefaultLabel = ta.getString(R.styleable.LrcView_lrc_label);
        // An absent or empty label attribute falls back to the string resource.
        if (TextUtils.isEmpty(mDefaultLabel)) {
            mDefaultLabel = getContext().getString(R.string.lrc_label);
        }
        mLrcPadding = ta.getDimension(R.styleable.LrcView_lrc_padding, 0);
        mTextGravity = ta.getInteger(R.styleable.LrcView_lrc_textGravity, 0);
        mLineHeight = ta.getDimension(R.styleable.LrcView_lrc_lineHeight, getResources().getDimension(
                R.dimen.lrc_line_height));
        mLineColor = ta.getColor(R.styleable.LrcView_lrc_lineColor, Color.parseColor("#CCCCCC"));
        mLineSpace = ta.getDimension(R.styleable.LrcView_lrc_lineSpace, getResources().getDimension(R.dimen.lrc_line_space));
        mTriangleColor = ta.getColor(R.styleable.LrcView_lrc_triangleColor, Color.parseColor("#F7627E"));

        mTriangleHeight = ta.getDimension(R.styleable.LrcView_lrc_triangleHeight, getResources().getDimension(
                R.dimen.lrc_triangle_height));
        mTriangleBottomLength = ta.getDimension(R.styleable.LrcView_lrc_triangleBottomLength,
                getResources().getDimension(R.dimen.lrc_triangle_bottom_height));
        mNoTextSize = ta.getDimension(R.styleable.LrcView_lrc_noTextSize, getResources().getDimension(R.dimen.lrc_no_lrc_tex_size));
        mNoTextColor = ta.getColor(R.styleable.LrcView_lrc_noTextColor, Color.parseColor("#808080"));
        ta.recycle();

        mLrcPaint = new TextPaint();
        mLrcPaint.setAntiAlias(true);
        mLrcPaint.setTextAlign(Paint.Align.LEFT);
        mGestureDetector = new GestureDetector(getContext(), mSimpleOnGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mScroller = new Scroller(getContext());

        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{mLineSpace, mLineSpace}, 0));
        mLinePaint.setStrokeWidth(mLineHeight);
        mLinePaint.setColor(mLineColor);

        mTrianglePaint.setAntiAlias(true);
        mTrianglePaint.setDither(true);
        mTrianglePaint.setColor(mTriangleColor);
        mTrianglePaint.setStyle(Paint.Style.FILL);

        mNoLrcPaint.setAntiAlias(true);
        mNoLrcPaint.setDither(true);
        mNoLrcPaint.setColor(mNoTextColor);

        mNoLrcPaint.setTextSize(mNoTextSize);

        mLrcEditPaint.setAntiAlias(true);
        mLrcEditPaint.setDither(true);
        mLrcEditPaint.setStyle(Paint.Style.FILL);


    }

    //初始化高度
    private void initHeight() {
        // Sets the paint to the highlighted size first, because the triangles, guide line and icon
        // are all placed using this paint's font metrics. Each piece depends on getWidth and
        // getHeight, so onSizeChanged rebuilds them.
        mLrcPaint.setTextSize(mCurrentTextSize);
        mLrcPaint.setColor(mCurrentTextColor);
        initLeftPath();
        initRightPath();
        initLineY();
        initEditIcon();
        // Reports half the divider height plus 5 pixels to the listener.
        lrcViewEvent.oneLineHeight(mDividerHeight / 2 + 5);
        isInitHeight = true;
    }

    //初始化左侧三角形
    private void initLeftPath() {
        // The base is vertical, runs mTriangleBottomLength down from the start point at x 0, and
        // the tip sits mTriangleHeight to the right at mid-base. For example, height 400, divider
        // 40, base 20, font height 50 and line height 1 give a start y of 400 - 40 - 10 - 25 + 2 =
        // 327. The base then spans 327 to 347, with the tip at 337.
        pathLeft = new Path();
        pathLeft.moveTo(0, getHeight() - mDividerHeight
                - mTriangleBottomLength / 2
                - (mLrcPaint.getFontMetrics().bottom - mLrcPaint.getFontMetrics().top) / 2
                + mLineHeight * 2);
        pathLeft.rLineTo(0, mTriangleBottomLength);
        pathLeft.rLineTo(mTriangleHeight, -(mTriangleBottomLength / 2));
        pathLeft.close();
    }

    //初始化右侧三角形
    private void initRightPath() {
        // Mirror of the left triangle: the base lies on the right edge and the tip points left.
        pathRight = new Path();
        pathRight.moveTo(getWidth(), getHeight() - mDividerHeight
                - mTriangleBottomLength / 2
                - (mLrcPaint.getFontMetrics().bottom - mLrcPaint.getFontMetrics().top) / 2
                + mLineHeight * 2);
        pathRight.rLineTo(0, mTriangleBottomLength);
        pathRight.rLineTo(-mTriangleHeight, -(mTriangleBottomLength / 2));
        pathRight.close();
    }

    //初始化线的高度
    private void initLineY() {
        // Places the line one font height plus half a divider above the bottom; with the numbers
        // above, 400 - 50 - 20 = 330.
        baseLineY = getHeight() - (mLrcPaint.getFontMetrics().bottom - mLrcPaint.getFontMetrics().top)
                - mDividerHeight / 2;
    }

    private void initEditIcon() {
        // The icon is right-aligned and centred vertically on a point mTriangleBottomLength below
        // one font height above the bottom. The max values close the hit box that onTouchEvent
        // tests.
        editIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lrc_edit);
        lrcEditX = getWidth() - editIconBitmap.getWidth();
        lrcEditY = getHeight() - (mLrcPaint.getFontMetrics().bottom - mLrcPaint.getFontMetrics().top)
                + mTriangleBottomLength
                - editIconBitmap.getHeight() / 2;
        maxLrcEditX = lrcEditX + editIconBitmap.getWidth();
        maxLrcEditY = lrcEditY + editIconBitmap.getHeight();
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. While the scroller is moving, its y becomes
        // mOffset and another frame is requested.
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            invalidate();
        }
        // When a fling ends with no finger down, this snaps to the nearest line and schedules the
        // jump report, as ACTION_UP does for a plain drag. A fling stopped by onDown also clears
        // isFling here but skips the snap.
        if (isFling && mScroller.isFinished()) {
            isFling = false;
            if (hasLrc() && !isTouching) {
                justCurLine();
                postDelayed(timeRuleJumpLineRunnable, TIMELINE_KEEP_TIME);
            }

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending jump report so it cannot fire after the view leaves the window.
        removeCallbacks(timeRuleJumpLineRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry depends on the size, so paths and entry layouts are rebuilt, and initEntryList
        // moves the view back to the last line.
        if (hasLrc() && w > 0 && h > 0) {
            initHeight();
            initEntryList();
            invalidate();
        }
    }

    /**
     * Lays out every entry with the normal text size and the width between the paddings. It then
     * sets mOffset to the view height, which is where getOffset places the last line. It does
     * nothing without lyrics or before the view has a width.
     */
    private void initEntryList() {
        if (!hasLrc() || getWidth() == 0) {
            return;
        }

        mLrcPaint.setTextSize(mNormalTextSize);

        for (LrcEntryInterface lrcEntry : mLrcEntryList) {
            lrcEntry.init(mLrcPaint, (int) getLrcWidth(), mTextGravity);
        }

        mOffset = getHeight();
    }

    /**
     * 重置歌词
     */
    private void reset() {
        // Stops the animation, the fling, the gesture flags and any pending jump report before
        // clearing, so nothing queued for the old lyrics acts on the new list.
        endAnimation();
        mScroller.forceFinished(true);
        isScroll = false;
        isTouching = false;
        isFling = false;
        removeCallbacks(timeRuleJumpLineRunnable);
        mLrcEntryList.clear();
        mOffset = getHeight();
        mCurrentLine = 0;
        invalidate();
    }

    /**
     * 校正位置到当前歌词
     */
    public void justCurLine() {
        // Animates over ADJUST_DURATION to whichever line is nearest mOffset.
        smoothScrollTo(getBottomLine(), ADJUST_DURATION);
    }

    /**
     * 弹跳到指定高亮行
     *
     * @param line
     */
    public void playVoiceScrollTo(int line) {

        // The equality test uses the raw request before clamping. With an empty list the clamping
        // ends at -1, which smoothScrollTo ignores.
        if (line == mCurrentLine) {
            return;
        }
        int size = mLrcEntryList.size();
        line = line < 0 ? 0 : line;
        line = line >= size ? size - 1 : line;
        mCurrentLine = line;
        // Outside a user scroll, a zero-length animation moves mOffset to the line at once. During
        // one, only a redraw is requested, and onDraw then recomputes mCurrentLine from the drag
        // position.
        if (!isScroll) {
            smoothScrollTo(line, 0);
        } else {
            invalidate();
        }

    }

    /**
     * 停止当前滚动行
     *
     * @param line
     */
//    没有动画
    public void stopVoiceScrollTo(int line) {
        int size = mLrcEntryList.size();
        line = line >= size ? size - 1 : line;
        line = line < 0 ? 0 : line;
        mCurrentLine = line;
        isTouchTimeRule = true;
        mOffset = getOffset(line);
        invalidate();

    }


    /**
     * 时间轴点击跳转歌词行
     */
    public void toLineByTouchTimeRule(int line) {
        // Only the upper bound is clamped, and a repeat of the current line is ignored after
        // clamping. mOffset is set directly, so the view jumps without animating.
        int size = mLrcEntryList.size();
        line = line >= size ? size - 1 : line;
        if (line == mCurrentLine) {
            return;
        }
        mCurrentLine = line;
        isTouchTimeRule = true;


        Log.e(TAG, "mCurrentLine：" + mCurrentLine);
        mOffset = getOffset(line);
        invalidate();

    }

    /**
     * Animates mOffset linearly from its current value to the line's offset, and ignores an index
     * outside the list. Ending a running animator first jumps it to its final value, so two
     * scrolls never update mOffset at the same time.
     */
    private void smoothScrollTo(int line, long duration) {
        if (line >= mLrcEntryList.size() || line < 0) {
            return;
        }

        float offset = getOffset(line);
        endAnimation();
        mAnimator = ValueAnimator.ofFloat(mOffset, offset);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mOffset = (float) animation.getAnimatedValue();
            invalidate();
        });

        LrcUtils.resetDurationScale();
        mAnimator.start();
    }

    private void endAnimation() {
        if (null != mAnimator && mAnimator.isRunning()) {
            mAnimator.end();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e(TAG, "执行了");
        // Without lyrics, only the default label is drawn. It is centred horizontally in a
        // StaticLayout of the padded width and vertically about the view's middle.
        if (!hasLrc()) {
            // 只显示默认文本
            StaticLayout staticLayout = new StaticLayout(mDefaultLabel, mNoLrcPaint, (int) getLrcWidth(),
                    Layout.Alignment.ALIGN_CENTER, 1.f, 0.0f, false);

            canvas.save();
            canvas.translate(mLrcPadding, getHeight() / 2 - (staticLayout.getHeight() >> 1));

            staticLayout.draw(canvas);
            canvas.restore();
            return;
        }

        // Builds the geometry on the first lyric frame if initHeight has not run yet.
        if (!isInitHeight) {
            initHeight();
        }
        //画线
        canvas.drawLine(0, baseLineY, getWidth(), baseLineY, mLinePaint);
        //画三角形
        canvas.drawPath(pathLeft, mTrianglePaint);
//画右三角形
        if (audioState > 0) {
            canvas.drawPath(pathRight, mTrianglePaint);
        } else {
            if (!isTouching && mScroller.isFinished()) {
                canvas.drawBitmap(editIconBitmap, lrcEditX, lrcEditY, mLrcEditPaint);
            } else {
                canvas.drawPath(pathRight, mTrianglePaint);
            }
        }
        // Shifts the canvas so that the line whose offset equals mOffset lands at the view height
        // plus half the ascent. The ascent is negative, so this spot sits slightly above the
        // bottom. Scrolling changes only mOffset.
        canvas.translate(0, getHeight() - mOffset + mLrcPaint.ascent() / 2);
        float offsetY = getHeight();
        int centerLine = mLrcEntryList.size() - 1;
        // mCurrentLine is recomputed from mOffset on every frame, overriding values set elsewhere.
        // For this reason the jump methods also set mOffset, which keeps the two in step.
        mCurrentLine = getBottomLine();
        /**
         *
         * 每滚动一行就会执行
         * 慎用，容易被卡
         *
         */
        for (int i = centerLine; i >= 0; i--) {
            // Lines stack upward from the last one. Each step is the integer average of two
            // neighbouring entry heights plus the divider, because the shift binds after the
            // addition. For example, heights 60 and 60 with a divider of 40 give a step of 100,
            // matching getOffset exactly.
            if (i < centerLine) {
                offsetY -= ((mLrcEntryList.get(i).getHeight() + mLrcEntryList.get(i + 1).getHeight() >> 1) +
                        mDividerHeight);
            }

            String tmpText = mLrcEntryList.get(i).getText();
            // The two inner ifs test opposite conditions, so exactly one runs. At rest, a current
            // line wider than the space between the triangles goes to showScroll and is not drawn
            // here; a shorter one is drawn after hideScroll. While touching or flinging, the line
            // is always drawn, truncated if needed.
            if (i == mCurrentLine) {
                if (!isTouching && mScroller.isFinished()) {
                    mLrcPaint.setTextSize(mCurrentTextSize);
                    mLrcPaint.setColor(mCurrentTextColor);
//                当前歌词
                    float currentLrclen = mLrcPaint.measureText(tmpText);
                    float showLen = getWidth() - 2 * mLrcPadding - 2 * mTriangleHeight;
                    Log.e(TAG, "tmpText:" + tmpText);
                    if (currentLrclen > showLen) {
                        Log.e(TAG, "isTouchTimeRule:" + isTouchTimeRule);
                        lrcViewEvent.showScroll(tmpText, mCurrentLine, isTouchTimeRule);
                    } else {
                        lrcViewEvent.hideScroll();
                        drawText(canvas, tmpText, offsetY, true);
                    }
                }
                if (isTouching || !mScroller.isFinished()) {
                    lrcViewEvent.hideScroll();

                    mLrcPaint.setTextSize(mCurrentTextSize);
                    mLrcPaint.setColor(mCurrentTextColor);
                    drawText(canvas, tmpText, offsetY, true);
                }
            } else {
                // Every other line uses the normal size and color.
                mLrcPaint.setTextSize(mNormalTextSize);
                mLrcPaint.setColor(mNormalTextColor);
                drawText(canvas, tmpText, offsetY, false);
            }
            // Storing each drawn position refreshes the offsets that getOffset caches, so they
            // follow the current list.
            mLrcEntryList.get(i).setOffset(offsetY);

        }
    }


    private void drawText(Canvas canvas, String text, float offsetY, boolean isCurrent) {
        canvas.save();
        canvas.translate(mLrcPadding + mTriangleHeight, offsetY);

        float lrcLen = mLrcPaint.measureText(text);
        float lrcShowLen = getWidth() - 2 * mLrcPadding - 2 * mTriangleHeight;
        if (lrcLen > lrcShowLen) {
            // Text that is too long is ellipsized to the space and drawn from the left edge. Every
            // occurrence of the shortened string's final character is then replaced with the
            // three-dot marker.
            String str = TextUtils.ellipsize(text, new TextPaint(mLrcPaint), lrcShowLen, TextUtils.TruncateAt.END).toString();
            String tmpStr = str.replace("" + str.charAt(str.length() - 1), tDot);

            canvas.drawText(tmpStr, 0, 0, mLrcPaint);

        } else {
            float strOff = (lrcShowLen - lrcLen) / 2;
            canvas.drawText(text, strOff, 0, mLrcPaint);
        }
        canvas.restore();
    }


    /**
     * Returns the mOffset value at which a line sits at the fixed spot. The last line's offset is
     * the view height, and each earlier line subtracts one step. The result is computed once and
     * cached on the entry, with Float.MIN_VALUE treated as not yet computed. Indexes past the end
     * map to the last line, and negative indexes, including those from an empty list, give 0.
     */
    private float getOffset(int line) {
        if (line >= mLrcEntryList.size()) {
            line = mLrcEntryList.size() - 1;
        }

        if (line < 0) {
            return 0;
        }

        if (mLrcEntryList.get(line).getOffset() == Float.MIN_VALUE) {
            float offset = getHeight();

            int centerLine = mLrcEntryList.size() - 1;
            for (int i = centerLine; i >= line; i--) {
                if (i < centerLine) {
                    offset -= ((mLrcEntryList.get(i).getHeight() + mLrcEntryList.get(i + 1).getHeight() >> 1) +
                            mDividerHeight);
                }

            }

            mLrcEntryList.get(line).setOffset(offset);
        }

        return mLrcEntryList.get(line).getOffset();
    }

    /**
     * 遍历LrcEntry，寻找距离中心线最近的一行歌词
     *
     * @return
     */
    private int getBottomLine() {
        // Scans from the last line down with a strict less-than, so on a tie the later line wins.
        // An empty list yields 0.
        float minDistance = Float.MAX_VALUE;
        int minIndex = 0;
        for (int i = mLrcEntryList.size() - 1; i >= 0; i--) {
            if (Math.abs(mOffset - getOffset(i)) < minDistance) {
                minDistance = Math.abs(mOffset - getOffset(i));
                minIndex = i;
            }
        }

        return minIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refuses touches while audioState is 1, while in edit mode, or while the listener reports
        // its time rule as touched. Returning false for ACTION_DOWN means the view receives no
        // further events from that gesture.
        if (audioState == 1 || isModify || lrcViewEvent.getTimeRuleTouch()) {
            return false;
        }

        // Lifting or cancelling the finger ends the touch. If a drag happened, the view snaps to
        // the nearest line and reports it after TIMELINE_KEEP_TIME.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            isTouching = false;
            if (hasLrc() && isScroll) {
                justCurLine();
                postDelayed(timeRuleJumpLineRunnable, TIMELINE_KEEP_TIME);
            }
        }
        // A press inside the edit icon's box opens the edit window at the icon with the nearest
        // line, unless audioState is positive. Either way, the event never reaches the gesture
        // detector.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() >= lrcEditX && event.getX() < maxLrcEditX && event.getY() >= lrcEditY && event.getY() < maxLrcEditY) {
            if (audioState > 0) {
                return false;
            }
            lrcViewEvent.showEditLrcWindow(lrcEditX, lrcEditY, getBottomLine());
            return false;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 更新唯一一行高亮歌词
     *
     * @param position 当前position
     */
    public void updateLine(final int position, int duration) {
        // Runs on the UI thread, posting itself there when called from another thread. A new
        // position scrolls over duration milliseconds unless the user is scrolling; in that case
        // only a redraw follows, and onDraw keeps the highlight on the dragged line.
        runOnUi(() -> {
            if (!hasLrc()) {
                return;
            }

            if (position == mCurrentLine) {
                return;
            }

            mCurrentLine = position;
            if (!isScroll) {
                smoothScrollTo(position, duration);
            } else {
                invalidate();
            }

        });
    }

    /**
     * Width between the left and right padding, used to lay out the entries and the default label.
     */
    private float getLrcWidth() {
        return getWidth() - mLrcPadding * 2;
    }

    /**
     * 歌词转json
     *
     * @return
     */
    public String getLrcText() {

        // Builds a JSON array in which each text carries its index in brackets. For example, lines
        // a and b give ["[0]a","[1]b"].
        List<String> texts = new ArrayList<>();
        int i = 0;
        for (LrcEntryInterface lrcEntry : mLrcEntryList) {
            texts.add("[" + (i++) + "]" + lrcEntry.getText());
        }
        String str = GsonUtil.getGson().toJson(texts);
        Log.e(TAG, "jsonStr:" + str);
        return str;
    }

    /**
     * 获取指定行歌词
     *
     * @param line
     * @return
     */
    public String getLrcStr(int line) {
        // A negative line gives an empty string, and a line past the end gives the last line. With
        // an empty list there is no entry to read for a non-negative line, so lyrics must be
        // loaded first.
        String lrcStr = "";
        if (line < 0) {
            return lrcStr;
        }
        int size = mLrcEntryList.size();
        line = line >= size ? size - 1 : line;
        return mLrcEntryList.get(line).getText();
    }

    /**
     * 通过集合返回歌词数据
     *
     * @return
     */
    public String getLrcByLineJson() {
        List<String> list = new ArrayList<>();
        for (LrcEntryInterface lrcEntry : mLrcEntryList) {
            list.add(lrcEntry.getText());
        }
        return GsonUtil.getGson().toJson(list);
    }

    /**
     * 拼接全部歌词
     *
     * @return
     */
    public String getAllLrc() {
        // Joins all texts with no separator. A line that is exactly the three-dot marker is
        // followed by an ideographic full stop.
        String lrcStr = "";
        for (LrcEntryInterface lrcEntry : mLrcEntryList) {
            String text = lrcEntry.getText();
            if (text.equals("···")) {
                text += "。";
            }
            lrcStr += text;
        }
        return lrcStr;
    }

    /**
     * 自定义更新立即更新
     *
     * @param line
     * @param text
     */
    public void changeLrc(int line, String text) {
        // The index is not clamped, so it must lie within the list. The entry is laid out again
        // with mLrcPaint at whatever size the last draw left, then the view jumps to the line's
        // cached offset and redraws.
        LrcEntryInterface lrcEntry = mLrcEntryList.get(line);

        lrcEntry.setText(text);
        lrcEntry.init(mLrcPaint, (int) getLrcWidth(), mTextGravity);
        mLrcEntryList.set(line, lrcEntry);
        mOffset = getOffset(line);
        Log.e(TAG, "到这儿了热额a");
        invalidate();
    }

    /**
     * 通过录音法更改歌词,不能立即显示，只跟滚动时才显示
     *
     * @param line
     * @param text
     */
    public void middleChangeLrc(int line, String text) {
        int size = mLrcEntryList.size();
        line = line >= size ? size - 1 : line;

        LrcEntryInterface lrcEntry = mLrcEntryList.get(line);
        String str = text;
        // Appends the new text to a line that already holds real text. A null or empty line, or
        // one containing the three-dot marker, is replaced instead; for example, hello plus world
        // gives helloworld. Nothing is redrawn and the offset does not change, so the edit appears
        // on the next draw.
        if (lrcEntry.getText() != null
                && !lrcEntry.getText().isEmpty()
                && !lrcEntry.getText().equals(tDot)
                && lrcEntry.getText().indexOf(tDot) == -1) {
            str = lrcEntry.getText() + text;
        }
        lrcEntry.setText(str);
        lrcEntry.init(mLrcPaint, (int) getLrcWidth(), mTextGravity);
        mLrcEntryList.set(line, lrcEntry);


    }


    //***************************歌词的增删改查，块在一起
    //断点添加歌词

    public void splitPointPutLrc(int line, String text) {
        // Inserts at the index, which ArrayList accepts from 0 up to the size, makes the new line
        // current and jumps to it.
        LrcEntryInterface lrcEntry = new LrcEntry(text);
        lrcEntry.init(mLrcPaint, (int) getLrcWidth(), mTextGravity);
        mLrcEntryList.add(line, lrcEntry);
        mOffset = getOffset(line);
        mCurrentLine = line;
        invalidate();
    }

    //自由打点
    public void middlePutLrc(int line, String text) {
        int size = mLrcEntryList.size();
        LrcEntryInterface lrcEntry = new LrcEntry(text);
        lrcEntry.init(mLrcPaint, (int) getLrcWidth(), mTextGravity);
        // An index past the end appends instead, and getOffset then clamps to the last line. No
        // redraw is requested here.
        if (line < size) {
            mLrcEntryList.add(line, lrcEntry);
        } else {
            mLrcEntryList.add(lrcEntry);
        }
        mOffset = getOffset(line);
    }

    /**
     * 录音添加歌词 立即显示
     *
     * @param text
     */
    public void startRecordPutLrc(String text) {
        // Appends a line, makes it current and jumps to it immediately, marking the move as
        // programmatic for showScroll.
        LrcEntryInterface lrcEntry = new LrcEntry(text);
        mLrcEntryList.add(lrcEntry);
        isTouchTimeRule = true;
        lrcEntry.init(mLrcPaint, (int) getLrcWidth(), mTextGravity);
        mCurrentLine = mLrcEntryList.size() - 1;
        mOffset = getOffset(mCurrentLine);
        invalidate();
    }

    /**
     * 时间跳转，不带动画  立即显示
     *
     * @param line
     */

    public void middleScrollTo(int line) {
        // Only the upper bound is clamped; for a negative line, getOffset sets mOffset to 0.
        int size = mLrcEntryList.size();
        line = line >= size ? size - 1 : line;
        mCurrentLine = line;
        isTouchTimeRule = true;
        mOffset = getOffset(line);
        invalidate();

    }

    /**
     * 断点移除  立即显示
     *
     * @param line
     */
    public void removeLrc(int line) {

        // An index at or past the last entry removes the last line. initEntryList re-lays out the
        // remaining entries and resets mOffset, which then moves to the line now at the removed
        // index, or to the new last line. Removing the only line sets mOffset to getOffset(-1),
        // which is 0.
        int max = mLrcEntryList.size() - 1;

        boolean isLast = false;
        if (line >= max) {
            isLast = true;
            line = max;
        }

        mLrcEntryList.remove(line);
        initEntryList();
        if (isLast) {
            mOffset = getOffset(mLrcEntryList.size() - 1);
        } else {
            mOffset = getOffset(line);
        }

        invalidate();
    }

    public void removeLrcByMerge(int line) {
        // Removes the entry without a new layout, an offset change or a redraw.
        mLrcEntryList.remove(line);
    }

    /**
     * 删除全部
     */
    public void removeAllLrc() {
        // Unlike reset, this leaves mOffset, mCurrentLine and the gesture state as they are; the
        // next draw shows the default label.
        mLrcEntryList.clear();
        invalidate();
    }

    /**
     * 获取歌词行数
     *
     * @return
     */
    public int getLrcSize() {
        return mLrcEntryList.size();
    }


    /**
     * 加载歌词
     *
     * @param lrcFile 歌词文件
     */

    public void loadLrc(String lrcFile) {
        // Each call clears the view and stores a new flag string. The flag is compared by
        // reference and every call builds a fresh string, so only the latest load's result is
        // applied and earlier results are dropped. The view's context must be an Activity for the
        // background task.
        runOnUi(() -> {
            reset();
            final String flag = "file://" + lrcFile;
            setFlag(flag);

            new BackgroundTask<String, Integer, List<LrcEntryInterface>>((Activity) getContext()) {

                @Override
                public List<LrcEntryInterface> doInBackground(String lrcFile) {
                    return LrcUtils.parseLrc(lrcFile, 0);
                }

                @Override
                public void onPostExecute(List<LrcEntryInterface> lrcEntryList) {
                    if (getFlag() == flag) {
                        onLrcLoaded(lrcEntryList);
                        setFlag(null);
                    }
                }
            }.execute(lrcFile);
        });
    }

    /**
     * A null or empty result leaves the list empty. initHeight runs first because it measures
     * metrics at the highlighted size; initEntryList then switches the paint to the normal size
     * for entry layout. The view ends on the last line, or at offset 0 when there are no lines.
     */
    private void onLrcLoaded(List<LrcEntryInterface> entryList) {
        if (entryList != null && !entryList.isEmpty()) {
            mLrcEntryList.addAll(entryList);
        }

        initHeight();  //在　initEntryList　之前执行

        initEntryList();

        mCurrentLine = mLrcEntryList.size() - 1;
        mOffset = getOffset(mCurrentLine);
        invalidate();

    }

    private void runOnUi(Runnable r) {
        // Runs inline on the main thread and otherwise posts to this view's message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    /**
     * Token of the most recent loadLrc call, cleared once its result has been applied.
     */
    private Object mFlag;

    private Object getFlag() {
        return mFlag;
    }

    private void setFlag(Object flag) {
        mFlag = flag;
    }

    /**
     * @return 是否有歌词
     */
    public boolean hasLrc() {
        return !mLrcEntryList.isEmpty();
    }

    public void setLrcViewEvent(LrcViewEvent lrcViewEvent) {
        this.lrcViewEvent = lrcViewEvent;
    }

    /**
     * Callbacks the view makes. showScroll and hideScroll toggle outside display of a current line
     * too wide to draw, and timeRuleJumpLine reports the line chosen by a drag. showEditLrcWindow
     * reports an edit-icon press with the icon's corner and the nearest line. oneLineHeight
     * receives half the divider plus 5, and a true getTimeRuleTouch makes the view refuse touches.
     */
    public interface LrcViewEvent {
        void showScroll(String text, int line, boolean isTouchTimeRule);

        void hideScroll();

        void timeRuleJumpLine(int line);

        void showEditLrcWindow(float x, float y, int line);

        void oneLineHeight(float totalHeight);

        boolean getTimeRuleTouch();
    }


}
