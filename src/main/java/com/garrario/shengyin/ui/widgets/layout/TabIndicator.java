/*
 * A horizontal row of equal-width text tabs with a rounded bar drawn under the selected tab. A
 * TextAdapter supplies one TextView per title, and setAdapter rebuilds every child through
 * fillChild whenever the adapter reports a change. onMeasure adds underlineHeight to the height
 * and onLayout keeps the children above that strip, which leaves room at the bottom for the bar.
 * setCurrentTab stores an index and a fractional offset and then redraws. onDraw centres a 25dp
 * bar under that tab and shifts it by offset times the tab width. Tab clicks reach the adapter's
 * EventHandle as a position.
 */
package com.garrario.shengyin.ui.widgets.layout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrario.shengyin.plugins.xutil.display.DensityUtils;

public class TabIndicator extends LinearLayout {
    private static final String TAG = "TabIndicator";
    /**
     * Corner radius of the bar, converted from 1dp to pixels once when the class loads.
     */
    private static final int radius = DensityUtils.dip2px(1);
    protected BaseAdapter adapter;
    // 当前Tab Position
    private int currentTab = 0;
    // 上一个Tab Position
    private int upTab = 0;
    // Tab补偿偏移量[-1,1]
    private float offset = 0;

    private int underlineColor;
    /**
     * Height of the strip reserved below the tabs, which is also the bar's thickness; it stays 0
     * until set.
     */
    private int underlineHeight;
    private Paint paint;
    private Context context;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TabIndicator(Context context) {
        this(context, null);
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        paint.setColor(underlineColor);
    }

    public void setUnderlineHeight(int underlineHeight) {
        // Only used at the next measure and draw, since this setter requests neither.
        this.underlineHeight = underlineHeight;
    }

    /**
     * 设置当前Tab
     *
     * @param currentTab
     */
    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, 0);
    }

    /**
     * 设置当前Tab
     *   @param currentTab
     * @param offset
     */
    public void setCurrentTab(int currentTab, float offset) {
        this.upTab = this.currentTab;
        this.currentTab = currentTab;
        // Not clamped here; onDraw limits it to [-1,1]. For example, 0.5 draws the bar half a tab
        // width to the right.
        this.offset = offset;
        invalidate();
    }

    /**
     * Sets the child at |newSelectedPosition - 1| to the normal typeface and bolds the new one.
     * With two tabs, 0 resets child 1 and 1 resets child 0. Both children must be TextViews.
     */
    public void changeStyle(int newSelectedPosition) {
        ((TextView) getChildAt(Math.abs(newSelectedPosition - 1))).setTypeface(Typeface.DEFAULT);
        ((TextView) getChildAt(newSelectedPosition)).setTypeface(Typeface.DEFAULT_BOLD);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 为下划线预留高度
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + underlineHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays the children out as if the bottom edge were underlineHeight pixels higher, so they
        // never cover the bar's strip.
        super.onLayout(changed, l, t, r, b - underlineHeight);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 无子View
        int count = getChildCount();
        // Before an adapter fills the row there is nothing to underline.
        if (count <= 0) {
            return;
        }
        // 无有效的当前Tab
        if (currentTab < 0 || currentTab >= count) {
            return;
        }

        // 偏移量正确性
        if (offset < -1.0f) {
            offset = -1.0f;
        }

        if (offset > 1.0f) {
            offset = 1.0f;
        }

        final TextView currentTabView = (TextView) getChildAt(currentTab);

        // Example: a 100px tab at x=0 with a 50px bar (25dp at density 2) gives left = 25 and
        // right = 75, so the bar is centred.
        int barWidth = DensityUtils.dip2px(25);
        int left = currentTabView.getLeft() + (currentTabView.getWidth() - barWidth)/2;
        int right = currentTabView.getRight() - (currentTabView.getWidth() - barWidth)/2;
        int bottom = getHeight() - getPaddingBottom();
        // The bar fills the bottom underlineHeight pixels inside the bottom padding.
        int top = bottom - underlineHeight;

        // Pixel shift toward the neighbouring tab. With offset 0.5 and a 100px tab it is 50, so
        // the bar moves to 75..125. It uses the current tab's width, which suits the equal widths
        // that weight 1 produces.
        float currentTabLineLeft = offset * currentTabView.getWidth();
        Log.e(TAG, "offset:" + offset);
        Log.e(TAG, "offsetWidth:" + currentTabLineLeft);
        Log.e(TAG, "left:" + left);
        Log.e(TAG, "right:" + currentTabView.getRight());

        RectF rect = new RectF(left + currentTabLineLeft, top, right + currentTabLineLeft, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // A layout without a background skips onDraw, where the underline is drawn.
        setWillNotDraw(false);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public void setAdapter(TextAdapter adapter) {
        this.adapter = adapter;
        // A null adapter empties the row.
        if (adapter == null) {
            removeAllViews();
            return;
        }
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fillChild();
            }

            @Override
            public void onInvalidated() {
                fillChild();
            }
        });
        fillChild();
    }

    protected void fillChild() {
        // Fully rebuilds the row. Each view is requested with a null convertView, so nothing is
        // reused.
        removeAllViews();
        LayoutParams params;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            // Equal weights split the row's width evenly among the tabs.
            params.weight = 1;
            addView(view, params);
        }
    }

    public static abstract class TextAdapter extends BaseAdapter {

        private final String[] titles;
        private EventHandle eventHandle;
        private final int[] colors;
        /**
         * Tab drawn bold when its view is created; only the constructor sets it.
         */
        private int curPosition;

        public TextAdapter(String[] titles, int[] colors, int curPosition) {
            this.titles = titles;
            this.colors = colors;
            this.curPosition = curPosition;
        }

        public abstract TextView getTextView(int position, View view, ViewGroup parent);

        @Override
        public int getCount() {
            // Null or empty titles give zero tabs.
            if (titles != null && titles.length > 0) return titles.length;
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (titles != null && titles.length > 0) return titles[position];
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The subclass creates the TextView. The title, centring, the colour from colors[0]
            // and the 15sp size are then applied on top of it.
            TextView textView = getTextView(position, convertView, parent);
            textView.setText(titles[position]);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(colors[0]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

            if (position == curPosition) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setEventHandle must be called before any tab is clicked, since this
                    // dereferences eventHandle.
                    eventHandle.clickItem(position);
                }
            });
            return textView;
        }

        public void setEventHandle(EventHandle eventHandle) {
            this.eventHandle = eventHandle;
        }

    }

    /**
     * Receives the index of the tab that was clicked.
     */
    public interface EventHandle {
        void clickItem(int curPosition);
    }


}
