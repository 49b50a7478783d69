/*
 * Looks up string resources through XUtil's application context, so XUtil.init must run first.
 */
package com.garrario.shengyin.plugins.xutil.resource;

import com.garrario.shengyin.plugins.xutil.XUtil;

public final class ResUtils {
    private static final String TAG = "ResUtils";

    private ResUtils() {
    }

    public static String getString(int resId) {
        return XUtil.getContext().getString(resId);
    }
}
