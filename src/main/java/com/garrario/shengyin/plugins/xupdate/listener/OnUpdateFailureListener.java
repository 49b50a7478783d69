package com.garrario.shengyin.plugins.xupdate.listener;

import com.garrario.shengyin.plugins.xupdate.entity.UpdateError;

/**
 * Called when a version check, download or install fails.
 */
public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
