package com.garrario.shengyin.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.garrario.shengyin.databinding.ToastDefaultBinding;

/**
 * Toasts with the toast_default layout. Only one is shown at a time; a new one replaces it.
 */
public class ToastUtil {
    private static final String TAG = "ToastUtil";
    private static Toast sToast;

    public static void ToastDefault(Context context, String msg, int duration) {
        customToastDefault(context, msg, duration, true, Gravity.CENTER, 0, 0, false, 0, 0);
    }

    /**
     * @param duration   Toast.LENGTH_SHORT (0) or LENGTH_LONG (1)
     * @param setGravity whether gravity, xOffset and yOffset are applied
     * @param setMargin  whether the two margins (fractions of the screen) are applied
     */
    public static void customToastDefault(final Context context, final String msg, final int duration,
                                          final boolean setGravity, final int gravity, final int xOffset, final int yOffset,
                                          final boolean setMargin, final float horizontalMargin, final float verticalMargin) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> customToastDefault(context, msg, duration, setGravity,
                    gravity, xOffset, yOffset, setMargin, horizontalMargin, verticalMargin));
            return;
        }
        Context app = context.getApplicationContext();
        if (sToast != null) {
            sToast.cancel();
        }
        ToastDefaultBinding binding = ToastDefaultBinding.inflate(LayoutInflater.from(app));
        binding.toastText.setText(msg);
        sToast = new Toast(app);
        sToast.setView(binding.getRoot());
        sToast.setDuration(duration);
        if (setGravity) {
            sToast.setGravity(gravity, xOffset, yOffset);
        }
        if (setMargin) {
            sToast.setMargin(horizontalMargin, verticalMargin);
        }
        sToast.show();
    }
}
