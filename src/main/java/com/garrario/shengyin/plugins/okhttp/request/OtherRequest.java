/*
 * Builds a request with a caller-given HTTP method whose optional text content becomes a UTF-8
 * JSON body.
 */
package com.garrario.shengyin.plugins.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * PUT or DELETE; the content, when given, is sent as a JSON text body.
 */
public class OtherRequest extends OkHttpRequest {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private final String content;
    private final String method;

    public OtherRequest(String content, String method, String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // With no content, PUT still gets an empty JSON body, because OkHttp rejects a PUT with a
        // null body. Any other method, such as DELETE, is sent without a body.
        if (content == null) {
            return "PUT".equals(method) ? RequestBody.create("", MEDIA_TYPE_JSON) : null;
        }
        return RequestBody.create(content, MEDIA_TYPE_JSON);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.method(method, requestBody).build();
    }
}
