/*
 * Shows a non-cancelable loading dialog that appears only after a 50 ms delay and, once shown,
 * stays up at least 500 ms, so short tasks cause no brief flash. showDialog and hideDialog post or
 * cancel two Runnables on one Handler and share four fields: the time the dialog was shown, a
 * pending-show flag, a pending-hide flag and a hide-requested flag.
 */
package com.garrario.common.tencent.liteav.demo.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrario.common.R;

public class ContentLoadingDialog extends AlertDialog {

    /**
     * -1 means the dialog is not on screen yet; mDelayedShow sets it to the clock time at the
     * moment it calls show().
     */
    private long mStartTime = -1;
    private boolean mPostedHide = false;
    private boolean mPostedShow = false;
    private boolean mDismissed = false;
    private TextView mMessageTv;
    /**
     * Created with no Looper argument, so both Runnables run on the Looper of the thread that
     * constructs the dialog.
     */
    private Handler mHandler = new Handler();
    private static final int MIN_SHOW_TIME = 500;
    private static final int MIN_DELAY = 50;

    public ContentLoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_content_loading_dialog, null);
        this.setView(view);
        mMessageTv = view.findViewById(R.id.common_content_loading_tv);
        this.setCancelable(false);
    }

    public void showDialog(String msg) {
        mMessageTv.setText(msg);
        mStartTime = -1;
        mDismissed = false;
        // A new request cancels any queued hide so the dialog stays up; only one show is queued,
        // so repeat calls inside the 50 ms just change the text.
        mHandler.removeCallbacks(mDelayedHide);
        mPostedHide = false;
        if (!mPostedShow) {
            mHandler.postDelayed(mDelayedShow, MIN_DELAY);
            mPostedShow = true;
        }
    }

    public void hideDialog() {
        mDismissed = true;
        mHandler.removeCallbacks(mDelayedShow);
        mPostedShow = false;
        // Example: shown at 1000 ms and hidden at 1200 ms gives diff 200, so the hide is posted
        // 300 ms later; with mStartTime at -1 the second test dismisses at once.
        long diff = System.currentTimeMillis() - mStartTime;
        if (diff >= MIN_SHOW_TIME || mStartTime == -1) {
            // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            dismiss();
        } else {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (!mPostedHide) {
                mHandler.postDelayed(mDelayedHide, MIN_SHOW_TIME - diff);
                mPostedHide = true;
            }
        }
    }

    private final Runnable mDelayedHide = new Runnable() {
        @Override
        public void run() {
            mPostedHide = false;
            mStartTime = -1;
            dismiss();
        }
    };

    private final Runnable mDelayedShow = new Runnable() {

        @Override
        public void run() {
            mPostedShow = false;
            // Skips showing if hideDialog ran while this was still queued.
            if (!mDismissed) {
                mStartTime = System.currentTimeMillis();
                show();
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both attaching and detaching drop any pending show and hide callbacks.
        removeCallbacks();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks();
    }

    private void removeCallbacks() {
        mHandler.removeCallbacks(mDelayedHide);
        mHandler.removeCallbacks(mDelayedShow);
    }
}
