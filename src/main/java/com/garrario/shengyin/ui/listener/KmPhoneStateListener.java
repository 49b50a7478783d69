/*
 * Turns telephony call-state changes into three callbacks on a StateListener. The TelephonyManager
 * is fetched once in the constructor, and begin registers this object for call-state events and
 * stores the listener. Unknown states are ignored, and no callback fires while the listener is
 * null.
 */
package com.garrario.shengyin.ui.listener;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class KmPhoneStateListener extends PhoneStateListener {

    private static final String TAG = "KmPhoneStateListener";

    /**
     * Used only by begin to register this object for call-state events.
     */
    private final TelephonyManager telephonyManager;

    private Context mContext;

    private StateListener mListener;

    public KmPhoneStateListener(Context context) {
        this.mContext = context;
        this.telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * @param state
     * @param incomingNumber
     * TelePhonyManager 拨打状态
     * CALL_STATE_IDLE 没有电话
     * CALL_STATE_RINGING 电话打入
     * CALL_STATE_OFFHOOK 电话打出接通
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Each of the three known states maps to exactly one callback; every call checks for a
        // null listener first.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // 停止拨,暂停
                if (this.mListener != null) {
                    this.mListener.onCallStop();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // 有呼入
                if (this.mListener != null) {
                    this.mListener.onCallComing();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // 接通电话
                if (this.mListener != null) {
                    this.mListener.onCallAnswer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听
     */
    public void begin(StateListener listener) {
        // The listener is assigned after registration, so events arriving before that assignment
        // are dropped by the null checks.
        telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        this.mListener = listener;
    }

    /**
     * The callbacks run on whatever thread delivers onCallStateChanged.
     */
    public interface StateListener {
        void onCallStop();
        void onCallAnswer();
        void onCallComing();
    }
}
