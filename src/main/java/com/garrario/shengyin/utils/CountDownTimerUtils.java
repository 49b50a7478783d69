/*
 * Keeps one live timer in a static field: getInstance reuses it while the same two views are
 * passed, and otherwise cancels it and creates a new one. The base timer's callbacks switch the
 * two views and set a running flag that gates clicks on resetCode. Detaching countDown from its
 * window cancels the timer and drops the static reference. Callers still have to call start()
 * themselves.
 */
package com.garrario.shengyin.utils;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Resend countdown of the SMS code screen: while it runs, countDown shows the seconds left and
 * resetCode is hidden; when it ends, countDown hides and a click on resetCode fires
 * OnEvent.onResetStart. One instance per pair of views.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private static final String TAG = "CountDownTimerUtils";
    /**
     * The one shared timer; it is cleared when its countDown view detaches.
     */
    private static CountDownTimerUtils sInstance;
    private final TextView countDown;
    private final TextView resetCode;
    private OnEvent onEvent;
    /**
     * Set by onTick and cleared only by onFinish; while true, clicks on resetCode are ignored.
     */
    private boolean running;

    private CountDownTimerUtils(TextView countDown, TextView resetCode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countDown = countDown;
        this.resetCode = resetCode;
        // Provides a default label only when the layout gave none.
        if (TextUtils.isEmpty(resetCode.getText())) {
            resetCode.setText("重新发送");
        }
        resetCode.setOnClickListener(v -> {
            if (!running && onEvent != null) {
                onEvent.onResetStart();
            }
        });
        countDown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes itself first so this runs once; cancelling stops further ticks on a view
                // that is gone.
                v.removeOnAttachStateChangeListener(this);
                CountDownTimerUtils.this.cancel();
                if (sInstance == CountDownTimerUtils.this) {
                    sInstance = null;
                }
            }
        });
    }

    public static CountDownTimerUtils getInstance(TextView countDown, TextView resetCode, long millisInFuture, long countDownInterval) {
        // The timing arguments are ignored when the instance is reused, so a new duration takes
        // effect only with new views.
        if (sInstance == null || sInstance.countDown != countDown || sInstance.resetCode != resetCode) {
            if (sInstance != null) {
                sInstance.cancel();
            }
            sInstance = new CountDownTimerUtils(countDown, resetCode, millisInFuture, countDownInterval);
        }
        return sInstance;
    }

    public void setOnEvent(OnEvent onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        running = true;
        countDown.setVisibility(View.VISIBLE);
        // Rounds up to whole seconds; for example, 59001 ms left shows 60 and 59000 ms shows 59.
        countDown.setText((millisUntilFinished + 999) / 1000 + "s后重新发送");
        resetCode.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        running = false;
        countDown.setVisibility(View.GONE);
        resetCode.setVisibility(View.VISIBLE);
    }

    public interface OnEvent {
        void onResetStart();
    }
}
