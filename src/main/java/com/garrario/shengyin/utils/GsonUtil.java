/*
 * Returns one Gson built at class load, shared by every caller.
 */
package com.garrario.shengyin.utils;

import com.google.gson.Gson;

/**
 * One shared Gson instance.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
