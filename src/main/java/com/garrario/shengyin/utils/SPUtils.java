/*
 * Wraps one private SharedPreferences file held in a static instance; init must run before
 * getInstance returns anything but null. put chooses the editor method from the value's runtime
 * type and writes with apply, while get chooses the getter from the default's type, so both sides
 * must use matching types.
 */
package com.garrario.shengyin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, set up once by init. Values are stored with their own type and read
 * back with the type of the default.
 */
public class SPUtils {
    private static SPUtils mInstance;
    private final SharedPreferences sp;

    private SPUtils(Context context, String name) {
        // The application context keeps the static instance from holding on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String name) {
        // Each call replaces the instance, so a later init with another name switches every caller
        // to that file.
        mInstance = new SPUtils(context, name);
    }

    public static SPUtils getInstance() {
        return mInstance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key instead of storing it.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text and reads back only
            // with a String default.
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // it sees the new value.
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Used for String and null defaults; a default of any other unmatched type throws
        // ClassCastException here.
        return sp.getString(key, (String) defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
