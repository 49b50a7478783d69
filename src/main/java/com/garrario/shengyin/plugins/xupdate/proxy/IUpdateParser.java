package com.garrario.shengyin.plugins.xupdate.proxy;

import com.garrario.shengyin.plugins.xupdate.entity.UpdateEntity;
import com.garrario.shengyin.plugins.xupdate.listener.IUpdateParseCallback;

/**
 * Turns the check response into an UpdateEntity; null means the response could not be used.
 */
public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;

    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    boolean isAsyncParser();
}
