/*
 * Fallback failure listener that only writes the error code and message to the error log; _XUpdate
 * installs it when no listener has been set.
 */
package com.garrario.shengyin.plugins.xupdate.listener.impl;

import android.util.Log;

import com.garrario.shengyin.plugins.xupdate.entity.UpdateError;
import com.garrario.shengyin.plugins.xupdate.listener.OnUpdateFailureListener;

/**
 * Logs the failure.
 */
public class DefaultUpdateFailureListener implements OnUpdateFailureListener {
    private static final String TAG = "DefaultUpdateFailure";

    @Override
    public void onFailure(UpdateError error) {
        Log.e(TAG, "code:" + error.getCode() + ", " + error);
    }
}
