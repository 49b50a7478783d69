package com.garrario.shengyin.ui.widgets.layout.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * androidx SwipeRefreshLayout with a Mode saying which pulls are on: from the start (pull down to
 * refresh), from the end (pull up, see SwipeRefreshLayout), both or none.
 */
public class SwipeRefresh extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    private static final String TAG = "SwipeRefresh";
    private Mode mode = Mode.PULL_FROM_START;

    public SwipeRefresh(Context context) {
        this(context, null);
    }

    public SwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public boolean canChildScrollUp() {
        // Reporting that the child can still scroll up keeps the pull-down gesture from starting.
        return !(mode == Mode.BOTH || mode == Mode.PULL_FROM_START) || super.canChildScrollUp();
    }

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
    }

    public interface OnRefreshListener extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    }
}
