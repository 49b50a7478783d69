/*
 * Throttles clicks: a click more than mClickInterval ms after the last accepted one reaches
 * onTriggerClick, and any earlier click goes to onFrequently without moving that window.
 */
package com.garrario.shengyin.ui.abstracts;

import android.view.View;

public abstract class OnClickLimitListener implements View.OnClickListener {

    private static final String TAG = OnClickLimitListener.class.getSimpleName();
    private static final long INTERVAL_DEFAULT_VALUE = 666;
    private final long mClickInterval;
    private long mLastClickTime;

    public OnClickLimitListener() {
        this(INTERVAL_DEFAULT_VALUE);
    }

    public OnClickLimitListener(long clickInterval) {
        mClickInterval = clickInterval;
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // The comparison is strictly greater. With 666 and an accepted click at 1000, a click at
        // 1666 is rejected and one at 1667 accepted. mLastClickTime starts at 0, so the first
        // click passes.
        if (currentTimeMillis - mLastClickTime > mClickInterval) {
            mLastClickTime = currentTimeMillis;
            onTriggerClick(v);
        } else {
            onFrequently(v);
        }
    }

    public abstract void onFrequently(View v);

    public abstract void onTriggerClick(View v);
}
