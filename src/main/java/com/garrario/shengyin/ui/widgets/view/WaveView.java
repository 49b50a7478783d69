/*
 * Draws a scrollable waveform timeline: amplitude values become vertical bars spaced by time,
 * scrolling left past a fixed indicator at leftTextAreaWidth, with the current time printed to its
 * left. The position is kept as a pixel distance, mCurrentDistance, and computeTime turns it into
 * milliseconds using mOneSecondGap. Playback moves it through setCurrentTime, and the user moves
 * it by dragging and flinging. The listener hears about changes on release, on cancel and on each
 * fling frame, not during a drag. Touches do nothing until setTotalRecordTime has given a total
 * that is not zero.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.Toast;

import com.garrario.shengyin.R;
import com.garrario.shengyin.utils.ToastUtil;
import com.garrario.shengyin.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class WaveView extends View {
    private static final String TAG = "WaveView";
    private Context context;
    public interface OnTimeChangedListener {
        void onTimeChanged(int time);
    }

    private float leftTextAreaWidth;
    private float leftTimeSize;
    private int leftTimeColor;
    private int waveAreaColor;
    private int currentTime;
    private float indicatorCircleDiameter;
    private int indicatorCircleColor;
    private float indicatorWidth;
    private int indicatorColor;
    private float waveWidth;
    private int waveColor;
    private float commonY;
    private float textBaselineY;

    private Paint mAreaPaint;
    private Paint startLinePaint;
    private Paint mWavePaint;
    private TextPaint mTextPaint;

    private Scroller mScroller;

    private float mCurrentDistance;
    private int mWidth, mHeight;

    //波形图数据数组
    private List<Integer> waveValue = new ArrayList<>();
    //相邻两个波形值之间的时间间隔（毫秒）
    public static int flushTime = 100;

    //每一毫秒对应的宽度（当手指拖动时，根据拖动距离X，除以该值得到对应的时间）
    private final float mOneSecondGap = Tools.dpToPx(30) / (float) 1000;
    //每隔 flushTime 毫秒所对应的宽度
    private float mUnitGap = mOneSecondGap * flushTime;
    /**
     * Limits how many bars are drawn; at the default flushTime, 18001 bars cover about 30 minutes.
     */
    private final int loopNum = 18001;

    private OnTimeChangedListener mListener;
    private int mInitialX;
    private boolean isMoving;// 是否在滑动
    private boolean isScaling;// 是否正在缩放
    private boolean isActionUp = true;//是否抬手了（触摸事件)

    public boolean isActionUp() {
        return isActionUp;
    }

    public void setActionUp(boolean isActionUp) {
        this.isActionUp = isActionUp;
    }


    private VelocityTracker mVelocityTracker;
    private int mLastX, mLastY;

    private int totalRecordTime;// 总时长
    /**
     * While this is positive, drags are refused with a toast; at -1 they are allowed.
     */
    private int modifyEndTime = -1;
    private final int SCROLL_SLOP;
    private final int MIN_VELOCITY;
    private final int MAX_VELOCITY;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initAttrs(context, attrs);
        init(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        SCROLL_SLOP = configuration.getScaledTouchSlop();
        MIN_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_VELOCITY = configuration.getScaledMaximumFlingVelocity();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        //左边文字区域宽度
        leftTextAreaWidth = array.getDimension(R.styleable.WaveView_w_leftTextAreaWidth, Tools.dpToPx(42));
        leftTimeSize = array.getDimension(R.styleable.WaveView_w_leftTimeSize, Tools.spToPx(13));
        leftTimeColor = array.getColor(R.styleable.WaveView_w_leftTimeColor, Color.parseColor("#333333"));
        waveAreaColor = array.getColor(R.styleable.WaveView_w_waveAreaColor, Color.parseColor("#FFFFFFFF"));
        currentTime = array.getInt(R.styleable.WaveView_w_currentTime, 0);
        indicatorCircleDiameter = array.getDimension(R.styleable.WaveView_w_indicatorCircleDiameter, Tools.dpToPx(6));
        indicatorCircleColor = array.getColor(R.styleable.WaveView_w_indicatorCircleColor, Color.parseColor("#E87E7F"));
        indicatorWidth = array.getDimension(R.styleable.WaveView_w_indicatorWidth, Tools.dpToPx(1));
        indicatorColor = array.getColor(R.styleable.WaveView_w_indicatorColor, Color.parseColor("#E87E7F"));
        // Not read from attributes: each bar is 50 ms wide, which is half of mUnitGap at the
        // default flushTime, leaving equal gaps between bars.
        waveWidth = mOneSecondGap * 50;
        waveColor = array.getColor(R.styleable.WaveView_w_waveColor, Color.parseColor("#E87E7F"));

        array.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    private void init(Context context) {
        mAreaPaint = new Paint();
        mAreaPaint.setAntiAlias(true);
        mAreaPaint.setDither(true);
        mAreaPaint.setStyle(Paint.Style.FILL);
        startLinePaint = new Paint();
        startLinePaint.setAntiAlias(true);
        startLinePaint.setDither(true);
        startLinePaint.setColor(indicatorColor);
        startLinePaint.setStrokeWidth(indicatorWidth);
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setDither(true);
        mWavePaint.setColor(waveColor);
        mWavePaint.setStrokeWidth(waveWidth);
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(leftTimeSize);
        mTextPaint.setColor(leftTimeColor);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        drawWaveArea(canvas);
        drawWave(canvas);

    }

    //设置音频的"音量"数组
    public void setWaveValue(String value){
        // Integer.parseInt throws on any token that is not a plain integer, spaces around commas
        // included, and the values parsed before that point stay in the list.
        waveValue.clear();
        String val[]=value.split(",");
        for(String y:val){
            waveValue.add(Integer.parseInt(y));
        }
    }
    //设置最大的录制时间
    public void setTotalRecordTime(int totalTime){
        totalRecordTime=totalTime;
    }

    //绘制背景和指针,它在下面
    private void drawWaveArea(Canvas canvas) {
        canvas.save();
        mAreaPaint.setColor(waveAreaColor);
        mAreaPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, mWidth, mHeight, mAreaPaint);
        startLinePaint.setColor(indicatorColor);
        // The indicator line starts below the dot, and the dot is centered on the top of the line.
        canvas.drawLine(leftTextAreaWidth, indicatorCircleDiameter, leftTextAreaWidth, mHeight, startLinePaint);//指针线
        startLinePaint.setStyle(Paint.Style.FILL);
        startLinePaint.setColor(indicatorCircleColor);
        canvas.drawCircle(leftTextAreaWidth, indicatorCircleDiameter / 2, indicatorCircleDiameter / 2, startLinePaint);//圆点

        canvas.restore();
    }

    //绘制波形和左侧的文字时间
    private void drawWave(Canvas canvas) {
        canvas.save();
        // Where bar 0 lands: it starts at the indicator and moves left as the distance grows.
        int b = (int) (leftTextAreaWidth - mCurrentDistance);//初始位置（就是一直在自己减）
        commonY = mHeight/2;

        // formatTimeHHmm receives whole seconds, since currentTime is in milliseconds.
        canvas.drawText(Tools.formatTimeHHmm(currentTime / 1000), 0, textBaselineY, mTextPaint);//绘制左侧的当前时间文字
        int i=0;
        int len=waveValue.size();
        while (i<len) {
            float a = waveValue.get(i);
            // Bars are centered vertically, and each is half its value tall: a value of 80 draws
            // from center - 20 to center + 20.
            float top = commonY - a/4;

            // Only bars right of the indicator are drawn, so audio already passed disappears
            // rather than showing under the time text.
            if (b > leftTextAreaWidth) {

                canvas.drawLine(b, top, b, top + a / 2, mWavePaint);
            }
            i++;
            b=(int)(b+mUnitGap);
            if(i>=loopNum){
                break;
            }
        }
        canvas.restore();
    }

    private void calculateValues() {
        mCurrentDistance = currentTime * mOneSecondGap;

    }

    public void setCurrentTime(int currentTime) {
        // Playback path: moves the wave and redraws without notifying the listener; no clamping is
        // done here.
        this.currentTime = currentTime;
        calculateValues();

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (modifyEndTime > 0) {

            ToastUtil.ToastDefault(context, "锁定中无法拖动", Toast.LENGTH_SHORT);
            return true;
        }

        // Despite the name this is a pixel distance, the full recording length times
        // mOneSecondGap, and it is the upper bound for both drags and flings.
        int totalTime = (int) (totalRecordTime * mOneSecondGap);
        if (totalTime == 0)
            return true;
        int action = event.getActionMasked();
        // This is the index of the pointer that triggered the action, not a count of fingers.
        int fingersCount = event.getActionIndex();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                setActionUp(false);
                mInitialX = x;

                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isScaling = true;
                isMoving = false;

                break;
            case MotionEvent.ACTION_POINTER_UP:
                isScaling = false;
                // When one finger of two lifts, the drag reference moves to the other finger: if
                // pointer 0 lifted, pointer 1's X is used.
                if (fingersCount == 0)
                    mInitialX = (int) event.getX(1);
                else
                    mInitialX = (int) event.getX(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScaling) {
                    int dx = x - mLastX;
                    // A drag starts only after the finger has moved beyond the touch slop from
                    // where it went down and more across than down; until then positions are
                    // tracked and nothing moves.
                    if (!isMoving) {
                        int dy = y - mLastY;
                        boolean isLongEnoughX = Math.abs(x - mInitialX) > SCROLL_SLOP;
                        boolean isXScroll = Math.abs(dx) > Math.abs(dy);
                        if (isLongEnoughX && isXScroll) {
                            isMoving = true;

                        } else {
                            mLastX = x;
                            mLastY = y;
                            return true;
                        }
                    }

                    // A finger moving left gives a negative dx, which raises the distance and
                    // moves to a later time.
                    mCurrentDistance -= dx;

                    // At the end of the recording the distance is pinned and the event returns
                    // early, so computeTime does not run for it.
                    if (mCurrentDistance >= totalTime) {
                        mCurrentDistance = totalTime;
                        mLastX = x;
                        mLastY = y;
                        return true;
                    }
                    // Flag 2 updates the time and redraws but does not notify the listener; that
                    // waits for release or fling frames.
                    computeTime(2);
                    Log.e(TAG, "滑动了");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setActionUp(true);
                if (!isScaling && isMoving) {
                    computeTime(1);
                }
                break;
            case MotionEvent.ACTION_UP:
                setActionUp(true);
                Log.e(TAG, "抬起了");
                if (!isScaling && isMoving) {
                    // Velocity is measured in pixels per second and capped at the system maximum;
                    // a slower release gets no fling.
                    mVelocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY);
                    int vX = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(vX) >= MIN_VELOCITY) {
                        // The velocity is negated for the same reason dx is subtracted, and the
                        // fling range is 0 to totalTime on X.
                        mScroller.fling((int) mCurrentDistance, 0, -vX, 0, 0, totalTime, 0, 0);
                    }

                    // The listener hears the release position even when a fling then continues.
                    computeTime(1);

                }
                break;
        }
        mLastX = x;
        mLastY = y;

        return true;
    }

    @Override
    public void computeScroll() {

        if (mScroller.computeScrollOffset()) {
            // Each fling frame notifies the listener, and the invalidate in computeTime keeps the
            // frames coming until the Scroller finishes.
            mCurrentDistance = mScroller.getCurrX();
            Log.e(TAG, "执行了computeScroll");
            setActionUp(true);
            computeTime(1);
        }
    }

    private void computeTime(int flags) {
        // Clamped to the recording length, then turned back into milliseconds: a distance of 300
        // with 0.06 px/ms gives 5000 ms.
        mCurrentDistance = Math.max(0, mCurrentDistance);
        mCurrentDistance = Math.min(totalRecordTime * mOneSecondGap, mCurrentDistance);
        currentTime = (int) (mCurrentDistance / mOneSecondGap);
        if (flags == 1) {
            Log.e(TAG, "刷新时间");
            // setOnTimeChangedListener must have been called before any release or fling, since
            // the listener is used without a null check.
            mListener.onTimeChanged(currentTime);
        }
        invalidate();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener l) {
        mListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Rect targetRect = new Rect(0, 0, (int) leftTextAreaWidth, h);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Moves the text baseline so the glyphs are vertically centered in the left text area.
        textBaselineY = targetRect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used as they are, whatever the measure mode.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }
}
