/*
 * Logs errors under the tag OkHttp, but only when the static debug flag is set.
 */
package com.garrario.shengyin.plugins.okhttp.utils;

import android.util.Log;

public class L
{
    private static boolean debug = false;


    public static void e(String errorMsg) {
        if (debug) {
            Log.e("OkHttp", errorMsg);
        }
    }
}
