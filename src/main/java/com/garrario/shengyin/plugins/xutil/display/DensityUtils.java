package com.garrario.shengyin.plugins.xutil.display;

import android.content.res.Resources;

public final class DensityUtils {
    private static final String TAG = "DensityUtils";

    private DensityUtils() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
