/*
 * Collects a body text and its media type, then passes them with the base url, tag and params to a
 * PostStringRequest.
 */
package com.garrario.shengyin.plugins.okhttp.builder;

import com.garrario.shengyin.plugins.okhttp.request.PostStringRequest;
import com.garrario.shengyin.plugins.okhttp.request.RequestCall;

import okhttp3.MediaType;

/**
 * POST of a raw text body (JSON here) with the given media type.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    /**
     * content and mediaType both stay null until set. This builder adds no default for either.
     */
    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, null, content, mediaType, 0).build();
    }
}
