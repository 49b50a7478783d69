package com.garrario.shengyin.plugins.xupdate.listener;

import com.garrario.shengyin.plugins.xupdate.entity.UpdateEntity;

/**
 * Result of an asynchronous update parser.
 */
public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
