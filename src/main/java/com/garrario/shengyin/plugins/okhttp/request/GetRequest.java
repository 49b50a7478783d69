/*
 * Builds an OkHttp GET request with no body, using the builder inherited from OkHttpRequest.
 */
package com.garrario.shengyin.plugins.okhttp.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest
{

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id)
    {
        super(url, tag, params, headers, id);
    }

    @Override
    protected RequestBody buildRequestBody()
    {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody)
    {
        // Ignores requestBody, which buildRequestBody always returns as null, and marks the
        // inherited builder as GET before building.
        return builder.get().build();
    }
}
