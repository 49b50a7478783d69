/*
 * Reads this app's own package info to report its version code.
 */
package com.garrario.shengyin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class AppTool {
    private static final String TAG = "AppTool";

    /** The installed versionCode of this app, or -1 if it cannot be read. */
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28 (P); older releases only have the int field,
            // which is widened here to long.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersionCode: " + e.getMessage());
            // -1 lets callers tell a failed lookup apart from a real version code.
            return -1;
        }
    }
}
