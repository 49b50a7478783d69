package com.garrario.shengyin.ui.widgets.layout.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefresh that also loads more: in Mode BOTH or PULL_FROM_END, dragging up by more than
 * three touch slops while the content cannot scroll further down calls OnPullUpRefreshListener
 * once, until setPullUpRefreshing(false).
 */
public class SwipeRefreshLayout extends SwipeRefresh {
    private static final String TAG = "SwipeRefreshLayout";
    private final int pullDistance;
    private OnPullUpRefreshListener onPullUpRefreshListener;
    private boolean pullUpRefreshing;
    private float downY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && downY - ev.getY() > pullDistance && canPullUp()) {
            pullUpRefreshing = true;
            onPullUpRefreshListener.onPullUpRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullUp() {
        if (onPullUpRefreshListener == null || pullUpRefreshing || isRefreshing()
                || !(getMode() == Mode.BOTH || getMode() == Mode.PULL_FROM_END) || getChildCount() == 0) {
            return false;
        }
        // The refresh circle is added first, so the content is the last child.
        View content = getChildAt(getChildCount() - 1);
        return !content.canScrollVertically(1);
    }

    public void setOnPullUpRefreshListener(OnPullUpRefreshListener onPullUpRefreshListener) {
        this.onPullUpRefreshListener = onPullUpRefreshListener;
    }

    public void setPullUpRefreshing(boolean refreshing) {
        pullUpRefreshing = refreshing;
    }

    public interface OnPullUpRefreshListener {
        void onPullUpRefresh();
    }
}
