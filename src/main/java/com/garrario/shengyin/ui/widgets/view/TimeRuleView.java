/*
 * Draws an audio timeline on a SurfaceView around a fixed centre line that stands for currentTime:
 * a seconds scale, one bar per 100 ms from waveValue, segment boundaries from breakPointTimes and
 * diamond marks. All times are milliseconds; segment k runs from breakPointTimes entry k to entry
 * k+1, and marks and existMarkPoint are parallel lists of mark times and segment keys. Data loads
 * in the order clearData, setBreakPointTimes, then setWaveValue and setMarks, since both read the
 * total and the segments. Edits rewrite these lists together, notify OnTimeChangedListener and
 * call drawSelf, which repaints synchronously.
 */
package com.garrario.shengyin.ui.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;
import android.widget.Toast;

import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Mark;
import com.garrario.shengyin.plugins.xhttp2.reflect.TypeToken;
import com.garrario.shengyin.plugins.xutil.display.ScreenUtils;
import com.garrario.shengyin.utils.GsonUtil;
import com.garrario.shengyin.utils.ToastUtil;
import com.garrario.shengyin.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Implements Runnable only so the surface callback can paint the first frame on a new thread;
 * every other frame is painted by drawSelf on whichever thread calls it.
 */
public class TimeRuleView extends SurfaceView implements Runnable {

    private static final String TAG = "TimeRuleView";
    private Paint       mPaint;
    private Paint       mAreaPaint;
    private Paint       mScalePaint;                // 刻度尺画笔
    private Paint       mWavePaint;
    private Paint       mWaveModifyPaint;
    private TextPaint   mTextPaint;
    private VelocityTracker  mVelocityTracker;

    /**
     * Largest time in ms the scale spans; set it through setMAX_TIME_VALUE so loopNum stays in
     * step, because assigning this public field directly leaves loopNum unchanged.
     */
    public  int         MAX_TIME_VALUE      = 10000;
    /**
     * Number of 100 ms slots drawn by drawRule, slot 0 included; the default 10000 gives 101
     * slots, covering 0 to 10 seconds.
     */
    private int         loopNum             = MAX_TIME_VALUE/100+1;
    public  int         flushTime;
    /**
     * Length of the recording in ms; setBreakPointTimes takes it from the last boundary, and
     * onTouchEvent and computeTime use it as the scroll limit.
     */
    private int         totalRecordTime     = 0;
    private int         modifyDiffTime;                         //修改区域的时长
    /**
     * modifyStartTime and modifyEndTime are -1 when no segment is selected; setModifyTime sets
     * them to a segment's bounds, and replaceRecBefore sets the end equal to the start to mark the
     * locked state.
     */
    private int         modifyStartTime     = -1;                //修改区域的开始时间
    private int         modifyEndTime       = -1;                //修改区域的结束时间
    private int         defaultFbValue      = 50;                // 默认的波形值
    private int         currentTime;
    private int         mHeight,mWidth;         //view的高度，宽度

    private float       oneSecondGap;                           // 一秒钟对应的像素
    private float       mFlushTimeGap;                          //一个采样值宽度(采样值耗时100毫秒)
    private float       mOneMilliSecondGap;                     // 一毫秒对应的像素

    private float       scaleWidth;                             // 刻度尺宽度
    private float       scaleLen;                               // 刻度尺刻度长度
    private float       scaleY;                                 // 刻度顶部Y点坐标
    private float       partTopHeight;                          // 时间刻度尺高度
    private int         partTopColor;
    private int         scaleColor;                             // 刻度尺颜色
    private int         scaleTextColor;                         // 刻度尺文本颜色
    private float       scaleTextSize;                          // 刻度尺文本大小
    private float       textBaseline;                           // 刻度尺文本baseline
    private float       mTextHalfWidth;                         // 刻度尺文本宽度的一半
    private int         mHalfWidth;                             // 整个控件宽度的一半

    private float       middleLineHeight;                       // 时间中线标识的高度
    private int         middleLineColor;                        // 时间线的颜色
    private Paint       middleLinePaint;
    private float       indicatorCircleRadius;                  // 中线顶部原点的半径大小
    private float       indicatorWidth;                         // 中线的宽度大小
    private int         indicatorColor;                         // 中线的颜色
    private int         waveAreaColor;                          // 波形区域颜色
    private int         modifyAreaColor;                        // 修改区域背景颜色
    private float       waveWidth;                              //波形宽度
    private int         waveColor;                              // 波形颜色
    private int         waveModifyColor;                        // 点修改区域的波形颜色

    private int         breakPointColor;                        // 断点颜色
    private float       breakPointWidth;                        // 断点线条宽度
    private float       breakPointTriangleHalfX;                // 断点三角形的X半径
    private float       breakPointTriangleY;                    // 断点三角形的Y
    private Paint       mBreakPaint;
    /**
     * Sorted segment boundaries in ms; segment k spans entries k and k+1, so there are size-1
     * segments and the largest key is size-2.
     */
    private List<Integer> breakPointTimes         = new ArrayList<Integer>();
    /**
     * Boundaries that followed the locked segment, shifted back by its length so they are measured
     * from modifyStartTime; filled by replaceRecBefore and merged back by modifyTimeRuleData.
     */
    private List<Integer> breakPointAfterTimes    = new ArrayList<Integer>();  //修改区域之后的断点

    private boolean     isScaling;
    private boolean     isMoving;
    private boolean     isChangeMarkIcon;
    /**
     * True between replaceRecBefore and modifyTimeRuleData with mode true; drawRule then draws the
     * split view, with afterWave and breakPointAfterTimes to the right of the centre line.
     */
    private boolean     isModify;
    private int         mInitialX;
    private int         mLastX;
    private int         mLastY;
    private Scroller    mScroller;
    /**
     * 记录当前是否正在拖动
     */
    private boolean     isTouching          = false;
    /**
     * Vertical centre of the wave band, halfway between the bottom of the top scale band and the
     * view bottom; every bar is centred on it.
     */
    private float       commonY;

    /**
     * One bar height per 100 ms of audio, so index i covers times i*100 up to i*100+99.
     */
    private List<Integer> waveValue         = new ArrayList<Integer>();    // 波形值集合
    /**
     * Kept sorted by time; index i here pairs with index i in existMarkPoint, which holds that
     * mark's segment key, so both lists must always be changed together.
     */
    private List<Mark>  marks               = new ArrayList<>();      //标记集合
    /**
     * Bars that followed the locked segment, cut off by replaceRecBefore, drawn from the centre
     * line rightward while locked and appended back to waveValue by modifyTimeRuleData.
     */
    private List<Integer> afterWave         = new ArrayList<Integer>();    //后面波形的值
    private List<Integer> existMarkPoint    = new ArrayList<>();           //已经存在标记的点

    private int         markColor;
    private Paint       markPaint           = new Paint();
    /**
     * -1 means no tracking; otherwise getPlayPointKey advances it one segment at a time as
     * currentTime passes the next boundary.
     */
    private int         playCurKey          = -1;                 //播放过程中，更新标记图标所需的当前点key
    /**
     * Set to -1 by resetPlayKey, so the next changeMarkIcon treats the segment as changed and
     * notifies the listener.
     */
    private int         playUpKey;                                //上一次的点key，用于判断点是否改变，以更新标记图标
    private float       markFirstY;                               //标记的起始位置Y方向，(高+顶部区域)/2 - 标记高度一半
    private float       markWidthHalfX;                           //标记图标的宽度一半
    private float       markHeightHalfY;                          //标记图高度一半
    /**
     * Set by mergePoint and delPoint when they drop a mark; changeMarkIcon passes it as the second
     * argument of changeMark once and then clears it.
     */
    private boolean     isMarkHandle        = false;              //点合并或删除时移除了标记，更新图标后重置为false

    /**
     * Touch slop and fling velocity limits from ViewConfiguration, already scaled for the screen
     * density.
     */
    private final int SCROLL_SLOP;
    private final int MIN_VELOCITY;
    private final int MAX_VELOCITY;
    private Context       context;
    private OnTimeChangedListener mListener;
    /**
     * 与界面交互的主要回调接口
     */
    public interface OnTimeChangedListener {
        /**
         * Called by computeTime with the new time in ms after every drag step and fling step.
         */
        void onTimeChanged(int time);
        /**
         * Called by modifyTimeRuleData with modifyStartTime after a locked re-recording is merged
         * back, or with totalRecordTime after a plain recording.
         */
        void changeLogicPlayTime(int isHandleType);
        /**
         * Called by replaceRecBefore after the locked segment is cut out, with its length in ms
         * and the index of its starting boundary.
         */
        void replaceRecBefore(int modifyDiffTime,int keyIndex);
        /**
         * Called by modifyTimeRuleData with the number of ms recorded into the locked gap.
         */
        void replaceRecAfter(int diffTime);
        /**
         * Called by delPoint after all lists are updated; delType is 0 for a middle segment, 1 for
         * the first and 2 for the last.
         */
        void delPoint(int pointKey,int startTime,int endTime ,int delType);
        /**
         * Called by mergePoint with the key of the segment that was joined into the one before it.
         */
        void mergePoint(int pointKey);
        /**
         * Checked first in onTouchEvent; when it returns true this view ignores the touch and
         * returns false.
         */
        boolean getLrcViewTouch();
        /**
         * The first argument is 0 when the segment at the current time has a mark and 1 when it
         * has none; callers pass true as the second argument after adding or removing a mark.
         */
        void changeMark(int isHandleType,boolean handleCurPlay);
        /**
         * Called with the segment key of the new currentTime after clickMark or jumpMark moves to
         * a mark.
         */
        void jumpLrc(int pointKey);
        /**
         * Called with the index of the current segment's mark in the sorted mark lists.
         */
        void changeMarkTotalCur(int index);
    }

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is true, setCurrentTime
     * ignores updates from outside.
     */
    public boolean isTouching() {
        return isTouching;
    }

    public TimeRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The surface callback starts a thread that paints once when the surface exists; before
        // that, lockCanvas in drawSelf can return null and nothing is drawn.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isRunning = true;
                mThread = new Thread(TimeRuleView.this);
                mThread.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only clears the flag read by run; drawSelf does not check it.
                isRunning = false;
            }
        });
        this.context = context;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        SCROLL_SLOP = configuration.getScaledTouchSlop();
        MIN_VELOCITY = configuration.getScaledMinimumFlingVelocity();
        MAX_VELOCITY = configuration.getScaledMaximumFlingVelocity();
        // initAttrs ends by calling init, which builds every paint from the values it read, so the
        // attributes must be read before any paint exists.
        initAttrs(context,attrs);
    }
    public TimeRuleView(Context context) {
        this(context, null);
    }
    public TimeRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Reads colours and sizes from the TimeRuleView styleable attributes with fallbacks, then
     * derives the pixel scale of time from the screen width.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeRuleView);
        scaleColor = ta.getColor(R.styleable.TimeRuleView_timeRule_scaleColor, Color.parseColor("#D9D9D9"));
        partTopHeight = ta.getDimension(R.styleable.TimeRuleView_timeRule_partTopHeight, Tools.dpToPx(27));
        partTopColor = ta.getColor(R.styleable.TimeRuleView_timeRule_partTopColor, Color.parseColor("#F5F5F5"));
        waveAreaColor = ta.getColor(R.styleable.TimeRuleView_timeRule_waveAreaColor, Color.parseColor("#EFF0F2"));
        modifyAreaColor = ta.getColor(R.styleable.TimeRuleView_timeRule_modifyAreaColor, Color.parseColor("#E6F2FF"));

        middleLineColor = ta.getColor(R.styleable.TimeRuleView_timeRule_middleLineColor, Color.parseColor("#E1E1E1"));
        middleLineHeight = ta.getDimension(R.styleable.TimeRuleView_timeRule_middleLineHeight, Tools.dpToPx(1));

        scaleWidth = ta.getDimension(R.styleable.TimeRuleView_timeRule_scaleWidth, Tools.dpToPxF(0.5f));
        scaleLen = ta.getDimension(R.styleable.TimeRuleView_timeRule_scaleLen, Tools.dpToPx(8));
        scaleTextColor = ta.getColor(R.styleable.TimeRuleView_timeRule_scaleTextColor, Color.parseColor("#BFBFBF"));
        scaleTextSize = ta.getDimension(R.styleable.TimeRuleView_timeRule_scaleTextSize, Tools.spToPx(10));
        currentTime = ta.getInt(R.styleable.TimeRuleView_timeRule_currentTime, 0);
        //中线指示相关
        indicatorCircleRadius = ta.getDimension(R.styleable.TimeRuleView_timeRule_indicatorCircleRadius, Tools.dpToPx(6));
        indicatorWidth = ta.getDimension(R.styleable.TimeRuleView_timeRule_indicatorWidth, Tools.dpToPx(1));
        indicatorColor = ta.getColor(R.styleable.TimeRuleView_timeRule_indicatorColor, Color.parseColor("#E87E7F"));
        //波形相关
        waveWidth = ta.getDimension(R.styleable.TimeRuleView_timeRule_waveWidth,Tools.dpToPxF(1.5f));
        waveColor = ta.getColor(R.styleable.TimeRuleView_timeRule_waveColor,Color.parseColor("#E87E7F"));
        waveModifyColor = ta.getColor(R.styleable.TimeRuleView_timeRule_waveModifyColor,Color.parseColor("#3F9CFF"));
        //断点相关
        breakPointColor = ta.getColor(R.styleable.TimeRuleView_timeRule_breakPointColor,Color.parseColor("#FFBECB"));
        breakPointWidth = ta.getDimension(R.styleable.TimeRuleView_timeRule_breakPointWidth,Tools.dpToPx(1));
        breakPointTriangleHalfX = ta.getDimension(R.styleable.TimeRuleView_timeRule_breakPointTriangleHalfX,Tools.dpToPx(6));
        breakPointTriangleY = ta.getDimension(R.styleable.TimeRuleView_timeRule_breakPointTriangleY,Tools.dpToPx(7));
        //标记相关
        markColor = ta.getColor(R.styleable.TimeRuleView_timeRule_markColor,Color.parseColor("#3F9CFF"));
        markWidthHalfX = ta.getDimension(R.styleable.TimeRuleView_timeRule_markWidthHalfX,Tools.dpToPx(5));
        markHeightHalfY = ta.getDimension(R.styleable.TimeRuleView_timeRule_markHeightHalfY,Tools.dpToPx(7));
        //回收TypedArray
        ta.recycle();

        //根据屏幕宽度计算间距
        oneSecondGap = ScreenUtils.getScreenWidth()/12;
        // The scale fits 12 seconds across the screen width; for a 1080-pixel screen that gives 90
        // px per second, 0.09 px per ms and 9 px per 100 ms bar slot.
        mOneMilliSecondGap = oneSecondGap/1000;
        mFlushTimeGap = oneSecondGap/10;
        // Replaces any waveWidth attribute so each bar is half a slot wide and bars keep a gap,
        // for example 4.5 px bars in 9 px slots.
        waveWidth =  mFlushTimeGap/2; //计算波形线条宽度
        init(context);
    }

    private void init(Context context) {
        //刻度尺顶部Y坐标 - 刻度尺部分的高度 - 刻度尺刻度的长度
        scaleY = partTopHeight - scaleLen;
        //绘制中间线条以及数字
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //刻度尺画笔
        mScalePaint = new Paint();
        mScalePaint.setAntiAlias(true);
        mScalePaint.setDither(true);
        mScalePaint.setColor(scaleColor);
        //区域画笔
        mAreaPaint = new Paint();
        mAreaPaint.setAntiAlias(true);
        mAreaPaint.setDither(true);
        mAreaPaint.setStyle(Paint.Style.FILL);

        //波形画笔
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setDither(true);
        mWavePaint.setColor(waveColor);
        mWavePaint.setStrokeWidth(waveWidth);
        //修改区域波形画笔
        mWaveModifyPaint = new Paint();
        mWaveModifyPaint.setAntiAlias(true);
        mWaveModifyPaint.setDither(true);
        mWaveModifyPaint.setColor(waveModifyColor);
        mWaveModifyPaint.setStrokeWidth(waveWidth);

        // 初始化文本画笔
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(scaleTextSize);
        mTextPaint.setColor(scaleTextColor);
        mTextPaint.setStyle(Paint.Style.FILL);
        // Half the width of a sample label, used to centre every time label on its tick; all
        // labels are taken to have this shape.
        mTextHalfWidth = mTextPaint.measureText("00:00")*0.5f;
        //断点画笔
        mBreakPaint = new Paint();
        mBreakPaint.setAntiAlias(true);
        mBreakPaint.setDither(true);
        mBreakPaint.setColor(breakPointColor);
        mBreakPaint.setStrokeWidth(breakPointWidth);
        //标记画笔
        markPaint.setAntiAlias(true);
        markPaint.setDither(true);
        markPaint.setColor(markColor);
        markPaint.setStyle(Paint.Style.FILL);
        //计算文本框baseline
        Rect targetRect = new Rect(0, 0, 0, (int) (partTopHeight - scaleLen));
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Centres label text vertically in the band from 0 to scaleY above the ticks: the band's
        // centre minus the midpoint of the font's top and bottom offsets gives the baseline.
        textBaseline = targetRect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2;

        middleLinePaint = new Paint();
        middleLinePaint.setAntiAlias(true);
        middleLinePaint.setDither(true);
        middleLinePaint.setColor(indicatorColor);

        mScroller = new Scroller(context);
    }

    public List<Mark> getMarks() {
        return marks;
    }

    public int getFlushTime() {
        return flushTime;
    }

    public void setFlushTime(int flushTime) {
        this.flushTime = flushTime;
    }

    /**
     * Keeps loopNum at one slot per 100 ms plus slot 0, so 60000 gives 601 slots.
     */
    public void setMAX_TIME_VALUE(int maxTimeValue) {
        this.MAX_TIME_VALUE = maxTimeValue;
        loopNum  = maxTimeValue/100+1;
    }

    public int getDefaultFbValue() {
        return defaultFbValue;
    }

    public void setDefaultFbValue(int defaultFbValue) {
        this.defaultFbValue = defaultFbValue;
    }

    public int getWaveLen() {
        return waveValue.size();
    }

    /**
     * Joins bar heights with commas and cuts the trailing comma; setWaveValue reads the same
     * format.
     */
    public String getWaveValue() {
        StringBuffer sb = new StringBuffer();
        int len = waveValue.size();
        for(int i = 0;i<len;i++) {
            sb.append(waveValue.get(i)).append(",");
        }
        return sb.substring(0,sb.length()-1);
    }

    /**
     * Replaces all bars from a comma list, then pads with defaultFbValue or trims from the end
     * until the count equals totalRecordTime/100; totalRecordTime must already come from
     * setBreakPointTimes, because while it is still 0 every bar is trimmed away.
     */
    public void setWaveValue(String waveValueStr) {
        waveValue.clear();
        if(waveValueStr !=null && !waveValueStr.isEmpty()) {
            String[] strArray = waveValueStr.split(",");
            int len = strArray.length;
            for(int i = 0;i<len;i++) {
                waveValue.add(Integer.parseInt(strArray[i]));
            }
        }
        modifyWaveNum(totalRecordTime);
    }
    public int getModifyStartTime() {
        return modifyStartTime;
    }

    public int getModifyDiffTime() {
        return modifyDiffTime;
    }

    public void clearModifyTime() {
        // -1 clears the lock. The modify area is drawn and touch is blocked while modifyEndTime
        // is not -1; a locked first segment has 0 there.
        modifyStartTime = modifyEndTime = modifyDiffTime = -1;
    }

    /**
     * 更改点的时间钱或时间后
     * @param pointKey
     * @param newTime
     * @param timeType
     * @param refresh
     */
    public void changePointTime(int pointKey,int newTime,int timeType,boolean refresh) {
        // Type 0 moves the start of segment pointKey and type 1 its end; the start of segment 0
        // and the end of the last segment are left alone, so the recording bounds stay fixed.
        // Other types change nothing but still repaint when refresh is true.
        switch (timeType) {
            case 0:
                if(pointKey == 0) {
                    return;
                }
                breakPointTimes.set(pointKey,newTime);
                break;
            case 1:
                if(pointKey>=breakPointTimes.size()-2) {
                    return;
                }
                breakPointTimes.set(pointKey+1,newTime);
                break;
        }
        if(refresh) {
            drawSelf();
        }
    }

    /**
     * selectKey -1 means the segment at currentTime. Keys at or past the last segment return the
     * last segment's start (entry size-2), and key 0 returns 0 without reading the list.
     */
    public int getPointStartTime(int selectKey) {
        int pointKey = selectKey == -1?getPointKey(currentTime):selectKey;
        if(pointKey == 0) return 0;
        else if(pointKey>=breakPointTimes.size() -2) {
            return breakPointTimes.get(breakPointTimes.size() -2);
        }else {
            return breakPointTimes.get(pointKey);
        }
    }

    /**
     * Returns entry key+1, the segment's end; keys at or past the last segment return the final
     * entry, which is the total length.
     */
    public int getPointEndTime(int selectKey) {
        int pointKey = selectKey == -1?getPointKey(currentTime):selectKey;
        if(pointKey>=breakPointTimes.size() -2) {
            return breakPointTimes.get(breakPointTimes.size() -1);
        }else {
            return breakPointTimes.get(pointKey+1);
        }
    }
    /**
     * Selects the segment under currentTime for editing and moves currentTime to its start, so
     * drawModifyArea shades it from the centre line rightward; for [0,3000,7000,10000] and
     * currentTime 5000 the range is 3000 to 7000. The move is skipped while a finger is down.
     */
    public void setModifyTime() {
        int pointKey = (int) getPointKey(currentTime);
        if(pointKey == -1) return;
        if (pointKey == breakPointTimes.size() - 1) {
            modifyStartTime = breakPointTimes.get(pointKey - 1);
            modifyEndTime = breakPointTimes.get(pointKey);
        } else {
            modifyStartTime = breakPointTimes.get(pointKey);
            modifyEndTime = breakPointTimes.get(pointKey + 1);
        }
        setCurrentTime(modifyStartTime);
    }

    public int getTotalRecordTime() {
        return totalRecordTime;
    }

    /**
     * Encodes each mark as time_remark and serialises the list as JSON; setMarks reads this
     * format.
     */
    public String getMark() {
        List<String> marksStr = new ArrayList<>();
        int markCount = marks.size();
        for(int i = 0;i<markCount;i++) {
            Mark mark = marks.get(i);
            String str  = mark.getMarkTime()+"_"+mark.getMarkRemark();
            marksStr.add(str);
        }
        return GsonUtil.getGson().toJson(marksStr);
    }

    /**
     * Accepts the JSON list from getMark or, when parsing fails, a plain comma list of time_remark
     * items. Each mark's segment key comes from getPointKey, so breakPointTimes must be loaded
     * first.
     */
    public void setMarks(String marksStr) {
        Log.e(TAG,"marks:"+marksStr);
        List<String> marStrings =null;
        // A parse failure is swallowed and leaves marStrings null, which selects the comma-list
        // branch.
        try{
            marStrings= GsonUtil.getGson().fromJson(marksStr, new TypeToken<List<String>>(){}.getType());
        }catch (Exception e){}

        marks.clear();
        existMarkPoint.clear();
        if(marStrings!=null){
            int len = marStrings.size();
            int breakPointNum = getBreakPointTimeNum();
            for(int i = 0;i<len;i++) {
                String[] strings1 = marStrings.get(i).split("_");
                int markCurTime = Integer.parseInt(strings1[0]);
                marks.add(new Mark(markCurTime,strings1.length>1?strings1[1]:""));
                int pointKey = getPointKey(markCurTime);
                // getPointKey never returns more than size-2, so this clamp only changes the key
                // when fewer than three boundaries are loaded.
                if(pointKey>=breakPointNum) {
                    pointKey = breakPointNum - 1;
                }
                existMarkPoint.add(pointKey);
            }
        }else{
            String[] strings = marksStr.split(",");
            int len= strings.length;
            int breakPointNum = getBreakPointTimeNum();
            for(int i = 0;i<len;i++) {
                String[] strings1 = strings[i].split("_");
                int markCurTime = Integer.parseInt(strings1[0]);
                this.marks.add(new Mark(markCurTime,strings1.length>1?strings1[1]:""));
                int pointKey = getPointKey(markCurTime);
                if(pointKey>=breakPointNum) {
                    pointKey = breakPointNum - 1;
                }
                existMarkPoint.add(pointKey);
            }
        }
    }

    /**
     * Same comma format that setBreakPointTimes reads.
     */
    public String getBreakPointTimes() {
        StringBuffer sb = new StringBuffer();
        int len = breakPointTimes.size();
        for(int i = 0;i<len;i++) {
            sb.append(breakPointTimes.get(i)).append(",");
        }
        return sb.substring(0,sb.length()-1);
    }

    public int getBreakPointTimeSize() {
        return breakPointTimes.size();
    }

    /**
     * Segment count: one less than the boundary count.
     */
    public int getBreakPointTimeNum() {
        return breakPointTimes.size()-1;
    }

    /**
     * Key of the last segment.
     */
    public int getBreakPointMaxKey() {
        return breakPointTimes.size()-2;
    }

    /**
     * 清空集合数据以及波形值
     */
    public void clearData() {
        // Leaves the modify range, afterWave, breakPointAfterTimes and the play keys as they are.
        totalRecordTime = 0;
        currentTime = 0;
        breakPointTimes.clear();
        waveValue.clear();
        marks.clear();
        existMarkPoint.clear();
    }

    /**
     * Appends to the existing list without clearing or sorting, so clearData should come first;
     * totalRecordTime becomes the last parsed value, so "0,3000,7000" gives 7000.
     */
    public void setBreakPointTimes(String breakPointTimes) {
        String[] strings = breakPointTimes.split(",");
        int len = strings.length;
        for(int i = 0;i<len;i++) {
            this.breakPointTimes.add(Integer.parseInt(strings[i]));
        }
        totalRecordTime = this.breakPointTimes.get(len-1);
    }

    public int getAudioState() {
        return audioState;
    }

    /**
     * 在播放模式，到指定位置开始录制，或者开始播放时，所需要更新的key
     * @param key
     */
    public void setPlayCurKey(int key) {
        // Negative keys are stored as 0, so getPlayPointKey starts tracking from the first
        // segment.
        this.playCurKey = key<0?0:key;
    }
    public int getMarkNum() {
        return marks.size();
    }
    /**
     * 音频状态，1为录音中
     */
    private int audioState;
    /**
     * State 2 starts segment tracking from the segment at currentTime; state 1 arms a single
     * mark-icon refresh for the next drawSelf during recording. The icon is refreshed from
     * currentTime before the new state is stored.
     */
    public void setAudioState(int audioState) {
        if(audioState == 2) {
            int curKey = (int) getPointKey(currentTime);    //根据当前时间去获取播放的key
            if(curKey >= getBreakPointTimeNum()){
                curKey = 0;
            }
            playCurKey = curKey;
        }
        if(audioState == 1){
            isChangeMarkIcon = true;
        }
        changeMarkIconByCurTime();
        this.audioState = audioState;
    }

    /**
     * Returns the index in existMarkPoint of the mark in segment pointKey, or -1; a negative key
     * means the current segment, and a key one past the last segment is stepped back to it.
     */
    public int markIndex(int pointKey) {
        if(pointKey < 0){
            pointKey = getCurPointKey();
        }
        if(pointKey>=breakPointTimes.size()-1) {
            pointKey = pointKey -1;
        }
        int markIndex =  existMarkPoint.indexOf(pointKey);
        return markIndex;
    }
    public int getMarkTime(int index) {
        return marks.get(index).getMarkTime();
    }
    public String getMarkRemark(int index) {
        return marks.get(index).getMarkRemark();
    }
    public void changeMarkRemark(int index,String remark){
        marks.get(index).setMarkRemark(remark);
    }

    /**
     * 是否在划分点最后一个点区间内
     * @return
     */
    public boolean isLastPoint() {
        // With fewer than two boundaries there is at most one segment, so it counts as both first
        // and last.
        if(breakPointTimes.size()<2) {
            return true;
        }
        // Strict comparison: at exactly the last segment's start time this returns false.
        if(currentTime>breakPointTimes.get(breakPointTimes.size()-2)) {
            return true;
        }
        return false;
    }
    /**
     * 是否在划分点第一个点区间内
     * @return
     */
    public boolean isFirstPoint() {
        if(breakPointTimes.size()<2) {
            return true;
        }
        // True only before the start of segment 1; at exactly that time it is false.
        if(currentTime<breakPointTimes.get(1)) {
            return true;
        }
        return false;
    }

    /**
     * Moves to the mark's time, clears play tracking so it restarts, repaints and reports the
     * segment key to jumpLrc; out-of-range indexes are ignored.
     */
    public void clickMark(int index) {
        if(index<0 || index>marks.size()-1) {
            return;
        }
        currentTime = marks.get(index).getMarkTime();
        resetPlayKey();
        drawSelf();
        int pointKey = getPointKey(currentTime);
        mListener.jumpLrc(pointKey);
    }

    //删除标记的逻辑
    public void delMarkHandle(int index,boolean refresh) {
        if(index<0 || index>marks.size()-1) {
            return;
        }
        // Removing the same index from both lists keeps them paired; the listener then hears that
        // the current segment may have no mark.
        marks.remove(index);
        existMarkPoint.remove(index);
        mListener.changeMark(1,true);
        if(marks.size()>0){
            // Sorting the two lists separately keeps the pairs because a later mark never sits in
            // an earlier segment.
            marks.sort(Comparator.naturalOrder());
            existMarkPoint.sort(Comparator.naturalOrder());
        }
        //刷新界面
        if(refresh)drawSelf();
    }

    //标记处理逻辑，支持播放的标记插入、移除
    public void markHandle() {
        // Toggles the mark of the segment under currentTime: removes it if the segment already has
        // one, otherwise adds one, so each segment holds at most one mark.
        int curPointKey = (int) getPointKey(currentTime);
        int breakPointNum = getBreakPointTimeNum();

        if(curPointKey>=breakPointNum) {
            curPointKey = breakPointNum - 1;
        }

        int markIndex = existMarkPoint.indexOf(curPointKey);
        boolean canShowCurTime = true;
        //点已有标记则移除
        if(markIndex>-1) {
            // A removal reports no index to changeMarkTotalCur.
            canShowCurTime = false;
            marks.remove(markIndex);
            existMarkPoint.remove(markIndex);
            mListener.changeMark(1,true);
        } else {
            //避免在打点的时候，与断点位置重合
            int tempCurTime = currentTime;
            int startTime = breakPointTimes.get(curPointKey);
            // A new mark is nudged 10 ms inside its segment when it would sit on a boundary, e.g.
            // at 3000 in the segment 3000 to 7000 it becomes 3010, so getPointKey still maps it to
            // this segment rather than a neighbour.
            if(tempCurTime==startTime) {
                tempCurTime = tempCurTime  + 10;
            }
            if(tempCurTime==breakPointTimes.get(curPointKey+1)) {
                tempCurTime = tempCurTime  - 10;
            }
            marks.add(new Mark(tempCurTime,""));
            existMarkPoint.add(curPointKey);
            mListener.changeMark(0,true);
        }
        if(marks.size()>0){
            marks.sort(Comparator.naturalOrder());
            existMarkPoint.sort(Comparator.naturalOrder());

            // After sorting, reports the new mark's position; indexOf finds it because each
            // segment key appears only once.
            if(canShowCurTime) {
                mListener.changeMarkTotalCur(existMarkPoint.indexOf(curPointKey));
            }
        }
        // Repaints only in state 0; in other states the change shows on the next drawSelf.
        if(audioState == 0) {
            drawSelf();
        }
    }

    //跳转到标记，直接刷新界面
    public void jumpMark(int jumpType) {
        // Jump types: 0 to the first mark, 1 to the previous, 2 to the next, 3 to the last.
        // Nothing happens with no marks or while recording (state 1), and each case returns
        // instead of moving in the wrong direction.
        int markCount = marks.size();
        if(markCount<=0 || audioState == 1){
            return;
        }
        int jumpTime = 0;
        switch (jumpType) {
            case 0:
                jumpTime = marks.get(0).getMarkTime();
                // Only moves backward: if currentTime is before the first mark it stays put.
                if(currentTime<jumpTime){
                    return;
                }
                break;
            case 1:
                // getMarkKey gives the mark at or before currentTime; when currentTime is exactly
                // on it, the mark before it is the target instead.
                int curIndex = getMarkKey(currentTime);
                if(curIndex == -1) {
                    return;
                }
                jumpTime = marks.get(curIndex).getMarkTime();
                if(jumpTime == currentTime) {
                    if(curIndex == 0) {
                        return;
                    }
                    jumpTime = marks.get(curIndex-1).getMarkTime();
                }
                // Before the first mark getMarkKey can still return 0, and this check stops that
                // from becoming a forward move.
                if(jumpTime>currentTime){
                    return;
                }
                break;
            case 2:
                int jumpIndex = getMarkKey(currentTime);
                // Index 0 also covers times before the first mark; then the first mark is the
                // target, otherwise the second one when it exists.
                if(jumpIndex == 0) {
                    //在第一个标记区间
                    jumpTime = marks.get(jumpIndex).getMarkTime();
                    if(jumpTime<=currentTime && markCount>1) {
                        jumpTime = marks.get(jumpIndex+1).getMarkTime();
                    }
                } else if(jumpIndex>=markCount -1) {
                    //在最后一个跳
                    return;
                } else {
                    //在标记中间的位置，往右边下一个跳
                    jumpTime = marks.get(jumpIndex+1).getMarkTime();
                }
                // Stops a backward move, for example with a single mark behind currentTime.
                if(jumpTime<currentTime) {
                    return;
                }
                break;
            case 3:
                // Only moves forward to the last mark.
                jumpTime = marks.get(marks.size()-1).getMarkTime();
                if(jumpTime<currentTime) {
                    return;
                }
                break;
        }
        // A jump onto the current time is skipped, so no repaint and no jumpLrc call happen.
        if(jumpTime!= currentTime) {
            currentTime = jumpTime;
            resetPlayKey();
            drawSelf();
            int pointKey = getPointKey(currentTime);
            mListener.jumpLrc(pointKey);
        }
    }

    /**
     * Binary search for k with marks[k] <= time < marks[k+1]; a time after the last mark gives the
     * last index, so for [1000,4000,8000] 5000 gives 1 and 9000 gives 2. A time before the first
     * mark gives 0 or -1 by search path (500 gives 0 here but -1 for [1000,4000]); one mark always
     * gives 0, none gives -1.
     */
    public int getMarkKey(int time){
        int maxIndex = marks.size()-1;
        if(maxIndex<0){
            return -1;
        }
        if(maxIndex<1){
            return 0;
        }
        int midKey = 0;
        int minIndex = 0;
        while (minIndex<=maxIndex) {
            if(minIndex == maxIndex){
                return maxIndex;
            }
            midKey = (minIndex+ maxIndex)/2;
            if (time >= this.marks.get(midKey).getMarkTime() && time < this.marks.get(midKey+1).getMarkTime()) {
                return midKey;
            } else if (marks.get(midKey).getMarkTime() < time) {
                minIndex = midKey+1;
            } else{
                maxIndex = midKey-1;
            }
        }
        //标记没找到
        return -1;
    }

    public int getPointTime(int key) {
        return breakPointTimes.get(key);
    }
    public int getMaxPointTime() {
        return breakPointTimes.get(breakPointTimes.size()-1);
    }
    /**
     * Advances playCurKey by at most one segment per call once currentTime is past the next
     * boundary, so a jump over two boundaries is followed over two calls. It expects playCurKey to
     * be 0 or more and leaves it alone once it reaches the segment count.
     */
    public int getPlayPointKey(int currentTime){
        if(playCurKey>=getBreakPointTimeNum()){
            return playCurKey;
        }
        if (currentTime > breakPointTimes.get(playCurKey+1)) {
            playCurKey = playCurKey+1;
        }
        return playCurKey;
    }
    //根据时间获取当前点的key值
    public int getPointKey(int time) {
        // Binary search over keys 0 to size-2 for the segment holding time, each segment including
        // its start and excluding its end; fewer than three boundaries give 0. Times below the
        // first boundary give 0 and times at or past the total give the last key, so for
        // [0,3000,7000,10000], 5000 gives 1, 7000 gives 2 and 10000 gives 2.
        int maxIndex = breakPointTimes.size() - 2;
        int minIndex = 0;
        if (maxIndex<0) {
            return minIndex;
        }
        if(maxIndex<1) {
            return minIndex;
        }
        int midKey = 0;
        while (minIndex<=maxIndex) {
            if(minIndex == maxIndex){
                return maxIndex;
            }
            midKey = (minIndex+ maxIndex)/2;
            if (time >= this.breakPointTimes.get(midKey) && time < this.breakPointTimes.get(midKey + 1)) {
                if(midKey>maxIndex) {
                    return maxIndex;
                }
                return midKey;
            } else if (breakPointTimes.get(midKey) < time) {
                minIndex = midKey+1;
            } else{
                maxIndex = midKey-1;
            }
        }
        //断点没找到，返回查找的下界
        return minIndex;
    }

    /**
     * 根据时间，切换标记图标
     */
    public void changeMarkIconByCurTime() {
        // Refreshes the mark button for the segment under currentTime with a fresh search,
        // whatever the play state.
        int pointKey = (int) getPointKey(currentTime);
        int breakPointNum = getBreakPointTimeNum();
        if(pointKey>=breakPointNum) {
            pointKey = breakPointNum - 1;
        }
        int index =  existMarkPoint.indexOf(pointKey);
        //点已经存在标记，更改图标显示
        if(index>-1) {
            mListener.changeMark(0,false);
        } else {
            mListener.changeMark(1,false);
        }
    }

    /**
     * 动态更改标记图标状态逻辑，主要使用播放时
     * 播放模式的逻辑：播放初始播放到第一个点需要的特殊处理，播放过程逻辑
     */
    public void changeMarkIcon() {
        // Notifies the listener only when the segment differs from the previous call; while play
        // tracking is on, the segment comes from getPlayPointKey instead of a fresh search.
        Log.e(TAG,"playCurKey："+playCurKey);
        int pointKey = 0;
        if(playCurKey<0) {
            pointKey = getPointKey(currentTime);
        } else {
            pointKey = getPlayPointKey(currentTime);
        }
        if(playUpKey != pointKey){
            Log.e(TAG,"当前key");
            int breakPointNum = getBreakPointTimeNum();
            if(pointKey>=breakPointNum) {
                pointKey = breakPointNum - 1;
            }
            int markIndex =  existMarkPoint.indexOf(pointKey);
            Log.e(TAG,"index值:"+markIndex);
            //点已经存在标记，更改图标显示
            if(markIndex>-1) {
                // Also reports which mark is current so the listener can show its position among
                // the marks.
                mListener.changeMark(0,isMarkHandle);

                mListener.changeMarkTotalCur(markIndex);
            } else {
                mListener.changeMark(1,isMarkHandle);
            }
        }
        playUpKey = pointKey;
        // The removal flag is consumed by this call whether or not the listener was notified.
        isMarkHandle = false;
    }
    //重置播放过程的点key
    public void resetPlayKey() {
        // Both -1, so tracking restarts from a fresh search and the next changeMarkIcon notifies.
        playCurKey = -1;
        playUpKey = -1;
    }
    /*
     * 点处理方式逻辑
     * 1、2、5：插入断点，3：合并断点，4：删除点，其他：打点
     * 删除点，合并点：传入的时间值不使用
     */
    public int breakPointHandle(int time,int handleType){
        // Types 1, 2, 5 and the default insert time as a new boundary, skipping duplicates, and
        // re-sort; types 3 and 4 ignore time and merge or delete the segment under currentTime.
        int pointKey = 0;
        switch (handleType) {
            // Types 5 and 2 return getPointKey(time): the segment that starts at the new boundary,
            // or the last segment when time becomes the new end.
            case 5:
                if(!breakPointTimes.contains(time)){
                    breakPointTimes.add(time);
                }
                breakPointTimes.sort(Comparator.naturalOrder());
                pointKey = getPointKey(time);
                break;
            case 4:
                pointKey = delPoint(-1);
                break;
            case 3:
                pointKey = mergePoint(-1);
                break;
            case 2:
                if(!breakPointTimes.contains(time)){
                    breakPointTimes.add(time);
                }
                breakPointTimes.sort(Comparator.naturalOrder());
                pointKey = getPointKey(time);
                break;
            case 1:
                if(!breakPointTimes.contains(time)){
                    breakPointTimes.add(time);
                }
                breakPointTimes.sort(Comparator.naturalOrder());
                // Inserting 0 returns key 0 without a search.
                if(time == 0) {
                    Log.e(TAG,"第一次插入了");
                    pointKey = 0;
                    break;
                }
                pointKey = getPointKey(time);
                break;
            default:
                if(!breakPointTimes.contains(time)){
                    breakPointTimes.add(time);
                }
                breakPointTimes.sort(Comparator.naturalOrder());
                //集合刷新后，拿数据
                pointKey = getPointKey(time);
                //开始时间跟过结束时间相同，key要在之前点时间取
                if(getMaxPointTime()>time) {
                    // The default returns the segment that ends at the inserted time: inserting
                    // 5000 into [0,3000,7000] gives [0,3000,5000,7000], getPointKey 2, minus one
                    // is 1, the 3000 to 5000 segment; when time is the new end, getPointKey
                    // already gives the segment ending there.
                    pointKey = pointKey -1;
                }
                break;
        }
       return pointKey;
    }

    /**
     * Removes the boundary at the start of segment pointKey so that segment joins segment
     * pointKey-1; the total and the bars stay unchanged. For [0,3000,7000,10000] and key 2, 7000
     * is removed and currentTime moves to 3000.
     */
    public int mergePoint(int incomePointKey) {
        //没有合并条件，居然在第一个点
        if(incomePointKey<0) {
            // A negative key means the segment under currentTime.
            incomePointKey = getPointKey(currentTime);
        }
        // Segment 0 has nothing before it to merge with.
        if(incomePointKey == 0) {
            return 0;
        }
        //获取最后的key
        int pointKey = 0;
        // Holds the last segment key; larger keys are clamped to it.
        int breakPointNum = breakPointTimes.size() - 2;
        if(incomePointKey>=breakPointNum){
            pointKey = breakPointNum;
        } else{
            pointKey = incomePointKey;
        }
        // Read before the removal: the start of the merged segment, used as the new currentTime.
        int startTime = breakPointTimes.get(pointKey-1);
        //先删除断点，再修改标记的点key
        breakPointTimes.remove(pointKey);

        // Mark keys above pointKey shift down by one, scanning from the end and stopping at the
        // first key not above pointKey, which relies on existMarkPoint being sorted. The two
        // indexes are read first, and the scan leaves the entry equal to pointKey unchanged so
        // that index stays valid.
        int size = existMarkPoint.size();
        if(size>0) {
            int pointMarkOneIndex = existMarkPoint.indexOf(pointKey - 1);
            int pointMarkTwoIndex = existMarkPoint.indexOf(pointKey);
            Log.e(TAG,"pointMarkOneIndex:"+pointMarkOneIndex);
            Log.e(TAG,"pointMarkTwoIndex:"+pointMarkTwoIndex);
            int markMaxIndex = size - 1;
            Log.e(TAG,"合并时候的pointKey:"+pointKey);
            do {
                int markKey = existMarkPoint.get(markMaxIndex);
                if(markKey<=pointKey) {
                    break;
                }
                //修改key集合，低于断点就不用修改了
                existMarkPoint.set(markMaxIndex,markKey-1);
            }while (--markMaxIndex>-1);

            //删除需要合并的标记，标记合并了
            if(pointMarkOneIndex >-1 && pointMarkTwoIndex >-1) {
                //删除删除标记集合中，删除已经合并的标记点
                existMarkPoint.remove(pointMarkTwoIndex);
                // Both joined segments had a mark: the second one is dropped so the merged segment
                // keeps one mark, and the flag is passed on at the next icon refresh.
                marks.remove(pointMarkTwoIndex);
                isMarkHandle = true;
            } else if(pointMarkTwoIndex>-1){
                //点没标记，标记没合并，把该合并的标记，进行前移处理
                int markKey = existMarkPoint.get(pointMarkTwoIndex);
                // Only the second segment had a mark: it now belongs to segment pointKey-1.
                existMarkPoint.set(pointMarkTwoIndex,markKey-1);
            }
        }
        //合并点之后，重置播放模式引起的数据
        resetPlayKey();
        // Set directly, bypassing the touch check in setCurrentTime.
        currentTime = startTime;
        mListener.mergePoint(pointKey);
        drawSelf();
        return pointKey;
    }

    /**
     * Cuts a whole segment out of the recording: later boundaries, bars and marks move back by its
     * length. For [0,3000,7000,10000], deleting key 1 gives [0,3000,6000], a total of 6000, and
     * currentTime 3000.
     */
    public int delPoint(int incomePointKey) {
        if(incomePointKey<0) {
            // A negative key means the segment under currentTime.
            incomePointKey = (int) getPointKey(currentTime);
        }
        int size  = breakPointTimes.size();
        int pointStartTime = breakPointTimes.get(incomePointKey);
        int pointEndTime = breakPointTimes.get(incomePointKey+1);
        //删除类型：0中间点，1第一个点，2最后一个点
        int delType = 0;
        // delType is set to 2 for the last segment and then to 1 for the first, so a single
        // segment reports 1.
        if(incomePointKey==getBreakPointMaxKey()) {
            delType = 2;
        }
        if(incomePointKey==0) {
            delType = 1;
        }
        int needRefreshDiffTime = pointEndTime - pointStartTime;
        // Shifts every boundary from the end down to index key by the segment length, then removes
        // index key; deleting key 1 above gives [0,-1000,3000,6000] before the removal. For key 0
        // the leading 0 goes negative and is the entry removed.
        do {
            size--;
            int afTime = breakPointTimes.get(size);
            //修改断点值
            breakPointTimes.set(size,afTime-(needRefreshDiffTime));
        } while (size>incomePointKey);

        //移除断点
        breakPointTimes.remove(incomePointKey);
        //更改总时长
        totalRecordTime = totalRecordTime-(needRefreshDiffTime);

        // Each bar covers 100 ms, so the segment's bars run from start/100 up to end/100, end
        // excluded; for 3000 to 7000 bars 30 to 69 are dropped and the rest are rejoined in order.
        int waveStartTime = pointStartTime/100;
        int waveEndTime = pointEndTime/100 ;
        int oldLen = waveValue.size();
        //拷贝旧的values值
        Integer[] cacheWaveValue = waveValue.toArray(new Integer[oldLen]);
        waveValue.clear();

        if(waveStartTime>0) {
            Integer[] beforeWaveValue = new Integer[waveStartTime];
            System.arraycopy(cacheWaveValue,0,beforeWaveValue,0,waveStartTime);
            waveValue.addAll(new ArrayList<>(Arrays.asList(beforeWaveValue)));
        }
        int len = oldLen - waveEndTime;
        if(len>0) {
            Integer[] afterWaveValue = new Integer[len];
            System.arraycopy(cacheWaveValue,waveEndTime,afterWaveValue,0,len);
            waveValue.addAll(new ArrayList<>(Arrays.asList(afterWaveValue)));
        }

        // Looked up before any key changes; the scan below leaves that entry's key and position
        // intact, so the index still finds the deleted segment's mark.
        int markIndex =  existMarkPoint.indexOf(incomePointKey);

        // Marks in later segments move back by the segment length and down by one key; the scan
        // from the end stops at the first mark whose key is not above the deleted one. marks and
        // existMarkPoint must have equal size.
        int markMaxIndex = marks.size();
        if(markMaxIndex>0) {
            markMaxIndex = markMaxIndex -1;
            do {
                int markKey = existMarkPoint.get(markMaxIndex);
                if(markKey<=incomePointKey) {
                    break;
                }
                //修改key集合，断点后面的标记索引改变！！！小于的标记索引就不改变啥
                existMarkPoint.set(markMaxIndex,markKey-1);
                //修改后面标记索引，把需要需改的标记对齐，剩下前面的标记不需要改
                int markTime = marks.get(markMaxIndex).getMarkTime();
                marks.get(markMaxIndex).setMarkTime(markTime-needRefreshDiffTime);
                //这里需要循环处理后面的标记，哪怕后面有标记需要移除
            }while (--markMaxIndex>-1);
        }
        //后面标记前移后，如果删除标记存在，再进行删除
        if(markIndex > -1) {
            isMarkHandle = true;
            existMarkPoint.remove(markIndex);
            marks.remove(markIndex);
        }
        resetPlayKey();
        //设置当前时间为删除点的开始时间
        if(breakPointTimes.size()==0) {
            //没有断点，清空所有数据
            breakPointTimes.clear();
            totalRecordTime = 0;
            waveValue.clear();
            currentTime = 0;
        } else {
            // The start of the deleted segment is now the start of the segment that followed it.
            currentTime = pointStartTime;
        }
        mListener.delPoint(incomePointKey,pointStartTime,pointEndTime,delType);
        drawSelf();
        return incomePointKey;
    }

    /**
     * Set by the surface callback and read only by run.
     */
    private Boolean isRunning;
    private Thread mThread;

    @Override
    public void run() {
        // Paints a single frame when the surface thread starts; there is no loop.
        if (isRunning) {
            drawSelf();
        }
    }
    /**
     * Paints a full frame synchronously on the calling thread, bottom layer first: top band, wave
     * background, modify shading when a range is set, scale with bars, boundaries and marks, then
     * the centre indicator. When lockCanvas gives null nothing is drawn, and a drawing exception
     * is printed while the canvas is still posted.
     */
    public void drawSelf() {
        Canvas canvas = null;
        try {
            canvas = getHolder().lockCanvas();
            if (canvas != null) {
                drawTopArea(canvas);
                drawWaveArea(canvas);
                if(modifyEndTime>-1){
                    drawModifyArea(canvas);
                }
                drawRule(canvas);
                drawTimeIndicator(canvas);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }

        }
        // While recording, the mark icon is refreshed once per setAudioState(1) rather than every
        // frame; in other states it is refreshed after each frame when marks exist.
        if(audioState == 1) {
            if(isChangeMarkIcon) {
                isChangeMarkIcon = false;
                if(marks.size()>0) {
                    changeMarkIcon();
                }
            }
            return;
        }

        if(marks.size()>0) {
            changeMarkIcon();
        }
    }
    //绘制刻度尺顶部区域
    private void drawTopArea(Canvas canvas) {
        // Fills the scale band above partTopHeight and draws its bottom edge.
        canvas.save();
        mAreaPaint.setColor(partTopColor);
        canvas.drawRect(0, 0, mWidth, partTopHeight, mAreaPaint);
        canvas.drawLine(0, partTopHeight,mWidth, partTopHeight, mScalePaint);
        canvas.restore();
    }

    private void drawWaveArea(Canvas canvas) {
        canvas.save();
        // Translated so y 0 is the top of the wave band.
        canvas.translate(0,partTopHeight);

        mAreaPaint.setColor(waveAreaColor);
        canvas.drawRect(0, 0, mWidth, mHeight, mAreaPaint);
        //绘制中间线条
        mAreaPaint.setStyle(Paint.Style.FILL);
        mAreaPaint.setColor(middleLineColor);
        mAreaPaint.setStrokeWidth(middleLineHeight);

        // lineY in translated space is the same height as commonY in view space.
        float lineY = (mHeight-partTopHeight)/2;
        // The baseline runs from the end of the recording (or from the centre line while
        // recording) to the MAX_TIME_VALUE position; the time difference is divided by 100 in
        // integer math, so its ends move in whole bar steps.
        canvas.drawLine(audioState == 1?mHalfWidth:mHalfWidth+(totalRecordTime-currentTime)/100*mFlushTimeGap, lineY, mHalfWidth+(MAX_TIME_VALUE-currentTime)/100*mFlushTimeGap, lineY, mAreaPaint);
        canvas.restore();
    }

    /**
     * 绘制中间的时间指示锚点和线条
     * @param canvas
     */
    private void drawTimeIndicator(Canvas canvas) {
        canvas.save();
        canvas.translate(0,partTopHeight);
        middleLinePaint.setStrokeWidth(indicatorWidth);
        // Starts at -scaleLen, the top of the ticks, and runs down through the wave band; the
        // circle caps that top end.
        canvas.drawLine(mHalfWidth, -scaleLen, mHalfWidth, mHeight, middleLinePaint);

        middleLinePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(mHalfWidth, -scaleLen, indicatorCircleRadius, middleLinePaint);
        canvas.restore();
    }

    private void drawRule(Canvas canvas) {
        canvas.save();
        int breakPointSize = breakPointTimes.size();
        int markCount = marks.size();
        int afterBreakSize = breakPointAfterTimes.size();
        // Offset of time 0 from the centre line; currentTime is cut to whole 100 ms steps, so 5050
        // ms at 9 px per bar gives 450 px and slot 0 lies 450 px left of centre.
        float startTime = (currentTime / 100) * mFlushTimeGap;
        float startX = mHalfWidth-startTime;
        // Bar count at the start of the frame; bars appended during this frame do not change it.
        int availableLen = waveValue.size();
        //锁定状态下的波形和刻度绘制
        if(isModify) {
            int fbY = 0;
            int afterIndex = 0;
            // Bars with an index above this one are coloured as new recording.
            int modfityStartWaveIndex = modifyStartTime/100;

            int afterWaveCount = afterWave.size()>0?afterWave.size():0;

            // Each slot is 100 ms: a tick every 10 slots (1 s) and a label every 20 slots (2 s),
            // with the second count passed to formatTimeHHmm.
            for (int i = 0; i < loopNum; i++) {
                if (i % 10 == 0) {
                    canvas.drawLine(startX, scaleY, startX, partTopHeight, mScalePaint);
                }

                if (i % 20 == 0) {
                    String timeFm = Tools.formatTimeHHmm(i / 10);
                    canvas.drawText(timeFm, startX - mTextHalfWidth, textBaseline, mTextPaint);
                }
                //波形绘制
                if(startX<mHalfWidth) {
                    // Only slots left of the centre line get bars here; a missing bar is appended
                    // at the default height. These slots form an unbroken run from slot 0, so each
                    // append lands at index i and waveValue grows to cover them.
                    if(availableLen>i) {
                        fbY = waveValue.get(i);
                    } else {
                        fbY = getDefaultFbValue();
                        waveValue.add(fbY);
                    }
                    // Bars are centred on commonY: the top is at commonY minus half the height, in
                    // integer division, and the line is the full height long.
                    float waveY = commonY-fbY/2;
                    if (i > modfityStartWaveIndex) {
                        canvas.drawLine(startX, waveY, startX, waveY+fbY, mWaveModifyPaint);
                    } else {
                        canvas.drawLine(startX, waveY, startX, waveY+fbY, mWavePaint);
                    }
                }
                //如果是锁定状态，就绘制后面的波形
                if(afterIndex<afterWaveCount){
                    // One stored bar from after the locked segment per pass, placed from the
                    // centre line rightward, so at most loopNum of them are shown.
                    int afterValue = afterWave.get(afterIndex);
                    float afterY = commonY-afterValue/2;
                    float afterX = afterIndex*mFlushTimeGap + mHalfWidth;
                    canvas.drawLine(afterX, afterY, afterX, afterY+afterValue, mWavePaint);
                    afterIndex++;
                }
                startX = startX + mFlushTimeGap;
            }
            // Boundaries before the lock are placed from currentTime; those after it come from
            // breakPointAfterTimes and are placed from the centre line.
            if(breakPointSize>0) {
                int index = 0;
                do{
                    drawBreak(canvas,breakPointTimes.get(index),false);
                }while (++index< breakPointSize);
            }

            if(afterBreakSize>0) {
                int index = 0;
                do{
                    drawBreak(canvas,breakPointAfterTimes.get(index),true);
                }while (++index< afterBreakSize);
            }

            if(markCount>0) {
                int index = 0;
                do {
                    int time = marks.get(index).getMarkTime();
                    // Marks after the lock start were shifted back by replaceRecBefore, so like
                    // breakPointAfterTimes they are placed relative to the centre line.
                    if(time>modifyStartTime){
                        drawMark(canvas,marks.get(index).getMarkTime(),markFirstY,true);
                    }else {
                        drawMark(canvas,marks.get(index).getMarkTime(),markFirstY,false);
                    }
                } while (++index<markCount);
            }
        } else {
            int fbY = 0;
            //正常绘制波形和刻度，录音模式刻度是单边，播放模式刻度是双边，刻度延时值相反(断点延时)
            if(getAudioState() == 1) {
                // Recording: bars only left of the centre line, padded with the default height as
                // in the locked branch.
                for (int i = 0; i < loopNum; i++) {
                    if (i % 10 == 0) {
                        canvas.drawRect(startX-scaleWidth, scaleY, startX, partTopHeight, mScalePaint);
                    }
                    if (i % 20 == 0) {
                        String timeFm = Tools.formatTimeHHmm(i / 10);
                        canvas.drawText(timeFm, startX - mTextHalfWidth, textBaseline, mTextPaint);
                    }
                    //波形绘制
                    if(startX<mHalfWidth) {
                        if(availableLen>i) {
                            fbY = waveValue.get(i);
                        } else {
                            fbY = getDefaultFbValue();
                            waveValue.add(fbY);
                        }
                        float waveY = commonY-fbY/2;
                        canvas.drawLine(startX, waveY, startX, waveY+fbY, mWavePaint);
                    }
                    startX = startX + mFlushTimeGap;
                }
            } else {
                // Not recording: every stored bar is drawn, on both sides of the centre line.
                for (int i = 0; i < loopNum; i++) {
                    if (i % 10 == 0) {
                        canvas.drawRect(startX - scaleWidth, scaleY, startX, partTopHeight, mScalePaint);
                    }
                    if (i % 20 == 0) {
                        String timeFm = Tools.formatTimeHHmm(i / 10);
                        canvas.drawText(timeFm, startX - mTextHalfWidth, textBaseline, mTextPaint);
                    }
                    //波形绘制
                    if (i < availableLen) {
                        fbY = waveValue.get(i);
                        float waveY = commonY - fbY / 2;
                        canvas.drawLine(startX, waveY, startX, waveY + fbY, mWavePaint);
                    }
                    startX = startX + mFlushTimeGap;
                }
            }

            if(breakPointSize>0) {
                int index = 0;
                do {
                    int pointTime = breakPointTimes.get(index);
                    drawBreak(canvas,pointTime,false);
                }while (++index<breakPointSize);
            }

            if(markCount>0) {
                int index = 0;
                do {
                    drawMark(canvas, marks.get(index).getMarkTime(),markFirstY, false);
                }while (++index<markCount);
            }
        }
        canvas.restore();
    }

    //画点标记
    private void drawMark(Canvas canvas, int time,float firstY,boolean isAfter) {
        // Draws a diamond whose top vertex is at firstY, so with markFirstY its centre sits on the
        // wave centre line. x comes from currentTime or, for marks after a lock, from
        // modifyStartTime at the centre line, in ms precision, unlike bars which snap to 100 ms.
        float startX = 0;
        if(isAfter) {
            startX  = mHalfWidth+(time-modifyStartTime)* mOneMilliSecondGap;
        }else{
            startX = mHalfWidth-(currentTime-time)* mOneMilliSecondGap;
        }

        Path path = new Path();
        path.moveTo(startX, firstY);
        path.rLineTo(-markWidthHalfX,markHeightHalfY);
        path.rLineTo(markWidthHalfX,markHeightHalfY);
        path.rLineTo(markWidthHalfX,-markHeightHalfY);
        path.close();
        canvas.drawPath(path,markPaint);
    }

    private void drawBreak(Canvas canvas, int time,boolean modifyAfter) {
        float startX = 0;
        // Only a boundary inside the modify range is highlighted; with the range at -1 no boundary
        // at 0 or later matches, and while locked only the one at the lock start does.
        if((time>=modifyStartTime)&&(time<=modifyEndTime)) {
            mBreakPaint.setColor(waveModifyColor);
        } else {
            mBreakPaint.setColor(breakPointColor);
        }
        if(modifyAfter) {
            startX  = mHalfWidth+(time-modifyStartTime)* mOneMilliSecondGap;
        }else {
            startX = mHalfWidth-(currentTime-time)* mOneMilliSecondGap;
        }
        // A vertical line through the wave band, with a downward triangle at the top and an upward
        // one at the bottom, each 2*breakPointTriangleHalfX wide and breakPointTriangleY tall.
        canvas.drawLine(startX, partTopHeight,startX, mHeight, mBreakPaint);

        mBreakPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.moveTo(startX-breakPointTriangleHalfX,partTopHeight);
        path.rLineTo(breakPointTriangleHalfX,breakPointTriangleY);
        path.rLineTo(breakPointTriangleHalfX,-breakPointTriangleY);
        path.close();
        canvas.drawPath(path,mBreakPaint);

        Path path2 = new Path();
        path2.moveTo(startX-breakPointTriangleHalfX,mHeight);
        path2.rLineTo(breakPointTriangleHalfX,-breakPointTriangleY);
        path2.rLineTo(breakPointTriangleHalfX,breakPointTriangleY);
        path2.close();
        canvas.drawPath(path2,mBreakPaint);
    }

    private void drawModifyArea(Canvas canvas) {
        canvas.save();
        canvas.translate(0,partTopHeight);
        mAreaPaint.setColor(modifyAreaColor);
        int curModifyEndTime = modifyEndTime;
        int curModifyStartTime = modifyStartTime;
        //锁定后开始与结束时间相同，区域从修改开始位置画到中线
        if(curModifyEndTime == curModifyStartTime) {
            // Locked: shade from the x of modifyStartTime, found the same way as drawRule's bar
            // origin, to the centre line.
            int startTime = currentTime/100;
            float startX = mHalfWidth-startTime*mFlushTimeGap;
            canvas.drawRect(startX+curModifyStartTime* mOneMilliSecondGap, 0, mHalfWidth, mHeight, mAreaPaint);
        } else {
            // Selected but not locked: after setModifyTime the segment starts at the centre line,
            // so the shading spans its length rightward, e.g. 4000 ms at 0.09 px per ms is 360 px.
            canvas.drawRect(mHalfWidth, 0,
                    mHalfWidth + curModifyEndTime * mOneMilliSecondGap - curModifyStartTime * mOneMilliSecondGap, mHeight, mAreaPaint);
        }
        canvas.restore();
    }

    /**
     * 锁定修改前，播放从修改位置移动到分割位置
     * 修改值，时间梳子，删除断点，刷新播放时间
     */
    public int replaceRecBefore() {
        // Locks the selected segment for re-recording: cuts it out of the timeline, sets aside
        // what followed in breakPointAfterTimes and afterWave, and shifts later marks back.
        // Requires setModifyTime first so the range matches two boundaries. For
        // [0,3000,7000,10000] and range 3000 to 7000: length 4000, the total falls from 10000 to
        // 6000, boundaries become [0,3000] and the after-list [3000,6000].
        int keyIndex = breakPointTimes.indexOf(modifyStartTime);
        int pointSize = breakPointTimes.size();
        modifyDiffTime = modifyEndTime - modifyStartTime;
        totalRecordTime -= modifyDiffTime;

        //断点时间和波形后续值
        int afterBreakTimeSize = pointSize-keyIndex-1;
        // Copies the entries after keyIndex, from the segment end onward, and shifts each back by
        // the segment length.
        Integer[] afterBreak = new Integer[afterBreakTimeSize];
        Object[] copyBreak = breakPointTimes.toArray(new Integer[pointSize]);
        System.arraycopy(copyBreak,keyIndex+1,afterBreak,0,afterBreakTimeSize);

        int index = 0;
        do {
            int afTime = afterBreak[index];
            afterBreak[index] = afTime-modifyDiffTime;
        } while (++index<afterBreakTimeSize);


        // Arrays.asList gives a fixed-size list, so it is wrapped in an ArrayList to allow later
        // adds and removes.
        breakPointAfterTimes = Arrays.asList(afterBreak);
        breakPointAfterTimes = new ArrayList<>(breakPointAfterTimes);
        //移除断点后之后的点
        breakPointTimes.clear();

        //前使用，总断点时间集合还未改变，原始值
        if(keyIndex>-1){
            // Keeps boundaries up to and including the segment start.
            int beforeBreakTimeSize = keyIndex+1;
            Integer[] beforeBreak = new Integer[beforeBreakTimeSize];
            System.arraycopy(copyBreak,0,beforeBreak,0,beforeBreakTimeSize);
            breakPointTimes = Arrays.asList(beforeBreak);
            breakPointTimes = new ArrayList<>(breakPointTimes);
        }

        // Bars from the segment end onward go to afterWave; with end 7000 that is bar 70 onward.
        int modfityEndWaveIndex = modifyEndTime/100;
        int afterWaveSize = waveValue.size()- modfityEndWaveIndex;
        Integer[] copyWaves = waveValue.toArray(new Integer[waveValue.size()]);
        Integer[] afterWaveValue = new Integer[afterWaveSize];
        System.arraycopy(copyWaves,modfityEndWaveIndex,afterWaveValue,0,afterWaveSize);
        afterWave = Arrays.asList(afterWaveValue);
        afterWave = new ArrayList<>(afterWave);

        waveValue.clear();

        // Bars before the segment start are kept; when the locked segment is the first one, no
        // bars are kept.
        if(keyIndex>0) {
            int beforeWaveSize = modifyStartTime/100;
            Integer[] beforeWaveValue = new Integer[beforeWaveSize];
            System.arraycopy(copyWaves, 0, beforeWaveValue, 0, beforeWaveSize);

            waveValue = Arrays.asList(beforeWaveValue);
            waveValue = new ArrayList<>(waveValue);
        }
        // Marks at or after the segment end move back by its length so they measure from
        // modifyStartTime, with their segment keys unchanged; a mark inside the locked segment is
        // then removed.
        int markMaxIndex = marks.size();
        if(markMaxIndex>0) {
            markMaxIndex = markMaxIndex -1;
            do {
                int time = marks.get(markMaxIndex).getMarkTime();
                if(time<modifyEndTime){
                    break;
                }
                //只修改后面的点的，偏移时间，不用修改标记集合索引
                marks.get(markMaxIndex).setMarkTime(time-modifyDiffTime);
            }while (--markMaxIndex>-1);
            int markIndex = existMarkPoint.indexOf(keyIndex);
            if(markIndex>-1) {
                marks.remove(markIndex);
                existMarkPoint.remove(markIndex);
                mListener.changeMark(1,true);
            }
        }
        for(Mark mark:marks){
            Log.e(TAG,"标记时间:"+mark.getMarkTime());
        }
        for(int key :existMarkPoint){
            Log.e(TAG,"标记的key:"+key);

        }

        // The listener hears about the cut before modifyEndTime is collapsed into the locked
        // state.
        mListener.replaceRecBefore(modifyDiffTime,keyIndex);
        // Equal start and end is the locked state. drawModifyArea then shades from the lock start
        // to the midline, and touch stays blocked until clearModifyTime sets this value to -1.
        modifyEndTime = modifyStartTime;
        isModify = true;
        return keyIndex;
    }

    /**
     * Pads with the default height or trims from the end until there are timeNum/100 bars, e.g. 25
     * bars and 3050 ms adds 5.
     */
    public void modifyWaveNum(int timeNum) {
        int oldLen = waveValue.size();
        int len = timeNum/100 - oldLen;
        int index = 0;
        if(len>0) {
            do {
                waveValue.add(getDefaultFbValue());
            } while (++index<len);
        }
        if(len<0) {
            int removeCount = Math.abs(len);
            do {
                waveValue.remove(waveValue.size()-1);
            } while (++index<removeCount);
        }
    }

    /**
     * 修改功能锁定后，播放从断点位置到修改位置之间的值，
     * 刷新时间轮子，波形，刷新时间点，刷新锁定状态病清除部分变量，
     * @param timeNum
     */
    public void modifyTimeRuleData(int timeNum,boolean mode){
        //如果需要刷新
        if(mode) {
            // mode true: re-recording of timeNum ms into the locked gap is done, and the stored
            // tail is shifted forward by timeNum and appended. Continuing the replaceRecBefore
            // example with 2000 ms: total 8000, currentTime 5000, boundaries [0,3000,5000,8000],
            // and 50 bars plus the 30 stored.
            mListener.changeLogicPlayTime(modifyStartTime);
            totalRecordTime = totalRecordTime + timeNum;

            currentTime = modifyStartTime+timeNum;
            // Fits the bars to the end of the new audio before the stored tail is appended, so
            // tail bars land at their times.
            modifyWaveNum(currentTime);

            int afterBreakTimeSize = breakPointAfterTimes.size();
            int startBreakTimeSize = 0;
            startBreakTimeSize = startBreakTimeSize + afterBreakTimeSize;
            Integer[] afterBreak = breakPointAfterTimes.toArray(new Integer[afterBreakTimeSize]);
            int index = 0;
            do {
                int afTime = afterBreak[index];
                //之前的断点之前，往前偏移，所以是时间加
                afterBreak[index] = afTime + timeNum;
            } while (++index < afterBreakTimeSize);

            int pointSize = breakPointTimes.size();
            startBreakTimeSize = startBreakTimeSize + pointSize;
            Object[] copyBreak = breakPointTimes.toArray(new Integer[pointSize]);
            Integer[] allTime = new Integer[startBreakTimeSize];

            System.arraycopy(copyBreak, 0, allTime, 0, pointSize);

            System.arraycopy(afterBreak, 0, allTime, pointSize, startBreakTimeSize - pointSize);
            breakPointTimes = Arrays.asList(allTime);
            breakPointTimes = new ArrayList<>(breakPointTimes);

            waveValue.addAll(afterWave);

            // Marks at or after the lock start, which replaceRecBefore moved back, move forward by
            // timeNum.
            int markMaxIndex = marks.size();
            if(markMaxIndex>0) {
                markMaxIndex = markMaxIndex -1;
                do {
                    int time = marks.get(markMaxIndex).getMarkTime();
                    if(time<modifyStartTime){
                        break;
                    }
                    //只修改后面的点的，偏移时间，不用修改标记集合索引
                    marks.get(markMaxIndex).setMarkTime(time+timeNum);
                }while (--markMaxIndex>-1);

            }

            //移除波形缓存
            afterWave.clear();
            // Ends the lock: the range returns to -1, so touch and the normal drawing path resume.
            clearModifyTime();
            isModify = false;
            mListener.replaceRecAfter(timeNum);
        }else {
            //不更新
            mListener.changeLogicPlayTime(totalRecordTime);

            // mode false: a plain recording ended at timeNum ms, which becomes the total and a new
            // end boundary via breakPointHandle type 2, and the bars are fitted to it.
            currentTime = timeNum;
            totalRecordTime = timeNum;
            breakPointHandle(timeNum,2);
            modifyWaveNum(totalRecordTime);
        }
        // Both branches then set state 0, clear play tracking and repaint.
        setAudioState(0);
        resetPlayKey();
        Log.e(TAG,"刷新界面");
        drawSelf();
    }

    /**
     * 设置当前的时间
     * @param currentTime 指定的时间
     */
    public void setCurrentTime(int currentTime) {
        // Ignored while a finger is down, so outside time updates do not fight a drag.
        if(!isTouching) {
            this.currentTime = currentTime;
            drawSelf();
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is refused in this order: while the listener reports its own touch, while
        // recording (state 1), and while any modify range is set.
        if(mListener.getLrcViewTouch()) {
            return false;
        }
        if(getAudioState() == 1) {
            ToastUtil.ToastDefault(context,"录音过程中无法拖动",Toast.LENGTH_SHORT);
            return true;
        }

        // Blocks whenever a range is set, including a segment selected by setModifyTime but not
        // yet locked.
        if(modifyEndTime>-1) {
            ToastUtil.ToastDefault(context,"锁定中无法拖动",Toast.LENGTH_SHORT);
            return true;
        }

        // Scroll range in pixels is the recording length in whole bars, so a recording under 100
        // ms gives 0 and touch is ignored. The current offset adds the remainder in ms, e.g. 5050
        // ms at 9 px per bar is 450 + 50*0.09 = 454.5 px.
        int maxScroll = (int) ((totalRecordTime / 100) * mFlushTimeGap);
        if(maxScroll == 0){
            return true;
        }
        final int actionIndex = event.getActionIndex();
        final int action = event.getActionMasked();
        // 临时变量接收动作
        int eventX = (int) event.getX();
        //当前滑动总时长
        float curPositionTotalTime = (currentTime / 100) * mFlushTimeGap + (currentTime % 100) * mOneMilliSecondGap;
        // 将手势事件的加入到速度追踪器中
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Every event goes to the tracker so ACTION_UP can read the release velocity.
        mVelocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /* 初始化标识
                 * 第一次按下的时候，并不能确定是否为多指操作
                 */
                isMoving = false;
                // Stays true until UP or CANCEL, blocking setCurrentTime meanwhile.
                isTouching = true;
                // 记录第一根手指最开始接触TouchView的X的坐标
                mInitialX = eventX;

                /*
                 * 如果在滚动的时候手指触摸后，停止滚动~
                 */
                if (!mScroller.isFinished()) {
                    // A new touch stops a running fling.
                    mScroller.forceFinished(true);
                }
                break;
            // The pixel offset drops by dx, so a drag to the right shows earlier time: at 9 px per
            // bar, 450 px with dx 18 gives 432 px, i.e. 4800 ms. Nothing moves until the finger
            // has left the down point by more than the touch slop, and never while two fingers are
            // down.
            case MotionEvent.ACTION_MOVE:
                /*
                 * 在这里为什么需要判断 isScale ？
                 * 当我从双指缩放模式到单指滚动模式的时候，会触发 MotionEvent.ACTION_POINTER_UP 事件
                 * 然而这个事件是属于状态切换事件，也就是说，我在切换状态的时候，我并不想处理数据
                 * 只想在内存中调整X的坐标。所以切换状态的时候这段代码应该不执行
                 * sIsScale = true 也就是说两根手指来过~
                 */
                if (!isScaling) {
                    /*
                     * 计算移动的距离
                     */
                    int dx = eventX - mLastX;

                    /*
                     * 在这里为什么需要加这个标记，正常情况下滑动应该是“跟随手指”所以一般不加这个“isMove”的标记的
                     * 可是，当我以匀速滑动的时候，我出现了卡顿，不够流畅。
                     * 熟悉Android刷新机制的就应该知道，在30~45毫秒移动内，刷新界面如果超过了两次
                     * 则会“丢帧”。就是因为每次滑动的时候，发现当移动距离大于5个像素的时候，就会“刷新”一次界面
                     * 会引起重复的调用 computeTime() 方法，从而引起丢帧。
                     */
                    if (!isMoving) {
                        /*
                         * 如果移动的距离小于滑动的阈值的话，就不执行
                         */
                        if (Math.abs(eventX - mInitialX) > SCROLL_SLOP) {
                            /*
                             * 移动的距离超过滑动的最小距离，则表示已经开始滑动，则认为是滑动
                             */
                            isMoving = true;
                            /*
                             * 由于需要进行反向滑动处理，所以为负
                             */
                            computeTime(curPositionTotalTime - dx);
                        }
                    } else {
                        /*
                         * 由于需要进行反向滑动处理，所以为负
                         */
                        computeTime(curPositionTotalTime - dx);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // Re-applies the current offset, which clamps and reports the time and repaints.
                computeTime(curPositionTotalTime);
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;

                if (!isScaling && isMoving) {
                    // Velocity in px per second, capped at MAX_VELOCITY.
                    mVelocityTracker.computeCurrentVelocity(1000, MAX_VELOCITY);
                    //控制绝对值在最小与最大值之间，控制速度的快慢
                    int velocity = (int) mVelocityTracker.getXVelocity();

                    // A release slower than the minimum fling velocity leaves the time where the
                    // drag put it.
                    if (Math.abs(velocity) >= MIN_VELOCITY) {
                        Log.e(TAG,"惯性");
                        // The fling starts at the current offset with the velocity negated to
                        // match the drag direction, bounded horizontally to 0 through maxScroll.
                        mScroller.fling((int) curPositionTotalTime,
                                0,
                                -velocity,
                                0,
                                0,
                                maxScroll,
                                0,
                                0);
                        // Reports and repaints the release position now; later positions come from
                        // computeScroll.
                        computeTime(curPositionTotalTime);
                    }
                }
                break;
            /*
             * 多指操作中，非最后一根手指抬起时触发该事件
             */
            case MotionEvent.ACTION_POINTER_UP:
                isScaling = false;
                // The finger that stays down becomes the reference for the slop check.
                if (actionIndex == 0) {
                    mInitialX = (int) event.getX(1);
                } else {
                    mInitialX = (int) event.getX(0);
                }
                break;
            /*
             * 第二根手指按下的时候，会触发该事件
             */
            case MotionEvent.ACTION_POINTER_DOWN:
                isScaling = true;
                isMoving = false;
                break;
        }
        // X of the first pointer, used as the previous position when computing the next move's dx.
        mLastX = eventX;
        return true;
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each call maps the scroller's current x to time.
        if (mScroller.computeScrollOffset()) {
            computeTime(mScroller.getCurrX());
        }
    }
    /**
     * 根据x坐标计算到对应的时间上
     *
     * @param moveX X坐标
     */
    private void computeTime(float moveX) {
        // Clamps the offset to 0 through the recording's pixel width and converts it back to ms at
        // 100 ms per slot, e.g. 432 px / 9 px * 100 = 4800; the result is truncated, and every
        // call notifies the listener and repaints.
        moveX = Math.min((totalRecordTime / 100) * mFlushTimeGap, Math.max(0, moveX));
        currentTime = (int) (moveX * 100 / mFlushTimeGap);
        mListener.onTimeChanged(currentTime);
        drawSelf();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * 获取当前的时间
     */
    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * 获取整段片段当前时间获取的点锚索引
     */
    public int getCurPointKey() {
        return getPointKey(currentTime);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The centre line sits at half the width; markFirstY and commonY put marks and bars
        // halfway between the bottom of the scale band and the view bottom.
        mHalfWidth = mWidth >> 1;
        markFirstY = (mHeight+partTopHeight)/2 - markHeightHalfY;
        commonY = mHeight/2 + partTopHeight/2;
        Log.e(TAG,"markFirstY:"+markFirstY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //测量自身的宽度和高度
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Takes the spec sizes as they are, whatever the measure mode; mHalfWidth is set only in
        // onSizeChanged.
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        markFirstY =  (mHeight+partTopHeight)/2 - markHeightHalfY;
        commonY = mHeight/2 + partTopHeight/2;
        setMeasuredDimension(mWidth,mHeight);
    }
}
