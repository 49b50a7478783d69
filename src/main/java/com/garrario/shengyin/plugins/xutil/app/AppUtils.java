/*
 * Reads the running app's own package information through XUtil's context, so XUtil.init must run
 * first. A NameNotFoundException is logged and turned into an empty string or an empty Bundle,
 * never thrown to the caller.
 */
package com.garrario.shengyin.plugins.xutil.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.garrario.shengyin.plugins.xutil.XUtil;

public final class AppUtils {
    private static final String TAG = "AppUtils";

    private AppUtils() {
    }

    public static String getAppVersionName() {
        Context context = XUtil.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersionName: " + e.getMessage());
            return "";
        }
    }

    /** The application's manifest meta-data (an empty bundle when there is none). */
    public static Bundle getMetaDatas() {
        Context context = XUtil.getContext();
        try {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData, so the flag
            // is needed here.
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Callers get an empty Bundle rather than null when the manifest declares no
            // meta-data.
            return data != null ? data : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMetaDatas: " + e.getMessage());
            return new Bundle();
        }
    }
}
