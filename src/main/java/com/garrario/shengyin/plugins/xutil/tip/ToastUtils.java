/*
 * Shows text messages through one shared Toast with a custom inflated layout. Every public entry
 * point leads to toast(text, duration), which calls showToast directly on the main thread or posts
 * it there through XUtil.runOnUiThread. The first message builds the Toast with makeText. Later
 * messages only rewrite the text of its tv_info view and show it again, so they keep the duration
 * chosen on the first call. cancelToast hides the current toast but keeps it for reuse.
 */
package com.garrario.shengyin.plugins.xutil.tip;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garrario.shengyin.R;
import com.garrario.shengyin.plugins.xutil.XUtil;
import com.garrario.shengyin.plugins.xutil.resource.ResUtils;

/**
 * summary : Toast 工具类
 */
public final class ToastUtils {

    /**
     * Created on the first showToast call and never reset to null, so every later message reuses
     * it, even after cancelToast.
     */
    private static Toast sToast;

    public static void toast(final String text, final int duration) {
        if (isMainLooper()) {
            showToast(text, duration);
        } else {
            XUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text, duration);
                }
            });
        }
    }

    /**
     * True only when the calling thread's looper is the main looper; a worker thread without a
     * looper gets null here and so false.
     */
    private static boolean isMainLooper() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toast(ResUtils.getString(resId));
    }

    /**
     * 显示 Toast
     *
     * @param text     文本
     * @param duration 显示时长
     */
    private static void showToast(String text, int duration) {
        if (sToast == null) {
            // 初始化 Toast
            sToast = makeText(XUtil.getContext(), text, duration);
        } else {
            // 更新 Toast
            TextView tvInfo = sToast.getView().findViewById(R.id.tv_info);
            tvInfo.setText(text);
        }
        // 显示 Toast
        sToast.show();
    }

    private static Toast makeText(Context context, String text, int duration) {
        View layout = LayoutInflater.from(context).inflate(R.layout.xutil_layout_toast, null);

        Toast toast = new Toast(context);
        toast.setView(layout);

        TextView tvInfo = layout.findViewById(R.id.tv_info);
        if (tvInfo != null) {
            tvInfo.setText(text);
            if (tvInfo.getBackground() != null) {
                // Alpha runs from 0 to 255, so 100 leaves the text background about 39 percent
                // opaque.
                tvInfo.getBackground().setAlpha(100);
            }
        }

        toast.setDuration(duration);
        return toast;
    }

    /**
     * 干掉 Toast
     */
    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
        }
    }
}
