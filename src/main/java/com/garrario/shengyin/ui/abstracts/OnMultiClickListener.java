/*
 * Counts rapid clicks and fires onTriggerClick on the mTriggerClickCount-th click when each click
 * follows the previous one by less than mClickInterval ms. Every other click reports its running
 * count to onBeforeTriggerClick. onClick is fully overridden and works from its own copies of the
 * count and interval.
 */
package com.garrario.shengyin.ui.abstracts;

import android.view.View;

import com.blankj.utilcode.util.ClickUtils;

public abstract class OnMultiClickListener extends ClickUtils.OnMultiClickListener {

    private static final long INTERVAL_DEFAULT_VALUE = 666;
    private final int mTriggerClickCount;
    private final long mClickInterval;
    private int mClickCount;
    private long mLastClickTime;

    public OnMultiClickListener(int triggerClickCount) {
        this(triggerClickCount, INTERVAL_DEFAULT_VALUE);
    }

    public OnMultiClickListener(int triggerClickCount, long clickInterval) {
        super(triggerClickCount, clickInterval);
        mTriggerClickCount = triggerClickCount;
        mClickInterval = clickInterval;
    }

    @Override
    public void onClick(View v) {
        // A count of 1 or less, zero and negatives included, fires on every click and touches no
        // timing state.
        if (mTriggerClickCount <= 1) {
            onTriggerClick(v);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastClickTime < mClickInterval) {
            if (++mClickCount == mTriggerClickCount) {
                onTriggerClick(v);
            } else if (mClickCount < mTriggerClickCount) {
                onBeforeTriggerClick(v, mClickCount);
            } else {
                mClickCount = 1;
                onBeforeTriggerClick(v, mClickCount);
            }
        } else {
            mClickCount = 1;
            onBeforeTriggerClick(v, mClickCount);
        }
        // Updated on every counted click, so the gap is measured between consecutive clicks.
        mLastClickTime = currentTimeMillis;
    }

    @Override
    public abstract void onBeforeTriggerClick(View v, int clickCount);

    @Override
    public abstract void onTriggerClick(View v);
}
