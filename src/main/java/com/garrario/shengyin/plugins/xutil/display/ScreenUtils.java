/*
 * Reports the display size in pixels from the system Resources, so it works without XUtil.init or
 * any context.
 */
package com.garrario.shengyin.plugins.xutil.display;

import android.content.res.Resources;

public final class ScreenUtils {
    private static final String TAG = "ScreenUtils";

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
