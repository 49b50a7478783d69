/*
 * Base of the fluent builders. Each setter stores a value and returns the subclass type T, so a
 * chain like get().url(u).tag(t).addParams(k, v) keeps the subclass's own methods available.
 */
package com.garrario.shengyin.plugins.okhttp.builder;

import com.garrario.shengyin.plugins.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the request builders: url, tag and the form or query params.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addParams(String key, String val) {
        if (params == null) {
            // Created on first use and kept in insertion order. params stays null when nothing is
            // added, and a repeated key replaces the earlier value.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
