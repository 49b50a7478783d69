/*
 * Tracks activities through the lifecycle callbacks. Created activities stay in a list until
 * destroyed, which yields the current and the previous activity and lets the previous one be
 * finished. A count of started activities drives the front and back callbacks. Nothing here
 * registers the helper; it reports events only once it is registered with an Application.
 */
package com.garrario.shengyin.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps the created activities in creation order and reports when the app comes to the front
 * (started activities 0 -> 1) or goes to the back (1 -> 0).
 */
public class KmActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "KmActivityLifecycle";
    private final LinkedList<Activity> mActivities = new LinkedList<>();
    private final OnAppStatusListener mOnAppStatusListener;
    /**
     * Counts activities between start and stop: A starting goes 0 to 1 and fires onFront, B
     * starting goes 1 to 2, A stopping goes 2 to 1, and B stopping goes 1 to 0 and fires onBack.
     */
    private int mStartedCount;

    public KmActivityLifecycleHelper(OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment means the test sees the count from before this start, so only the
        // start that leaves zero fires onFront.
        if (mStartedCount++ == 0 && mOnAppStatusListener != null) {
            mOnAppStatusListener.onFront();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps the count from dropping below zero on a stop with no matching
        // start; only the stop that reaches zero fires onBack.
        if (mStartedCount > 0 && --mStartedCount == 0 && mOnAppStatusListener != null) {
            mOnAppStatusListener.onBack();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    /** The newest living activity, or null. */
    public Activity getCurrentActivity() {
        // Newest by creation order, which need not be the activity in the foreground.
        return mActivities.isEmpty() ? null : mActivities.getLast();
    }

    /** The activity created before the current one, or null. */
    public Activity getPreActivity() {
        int size = mActivities.size();
        return size < 2 ? null : mActivities.get(size - 2);
    }

    public void finishActivity(Activity activity) {
        // Does nothing for null or for an activity that is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishPreActivity() {
        finishActivity(getPreActivity());
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
