/*
 * Carries the HTTP method chosen by OkHttpUtils.put or delete, plus an optional body text, into an
 * OtherRequest.
 */
package com.garrario.shengyin.plugins.okhttp.builder;

import com.garrario.shengyin.plugins.okhttp.request.OtherRequest;
import com.garrario.shengyin.plugins.okhttp.request.RequestCall;

/**
 * PUT and DELETE: an optional JSON text body.
 */
public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private String content;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        // url, tag and params from the base builder are passed along with the body. content stays
        // null when requestBody was never called.
        return new OtherRequest(content, method, url, tag, params, null, 0).build();
    }
}
