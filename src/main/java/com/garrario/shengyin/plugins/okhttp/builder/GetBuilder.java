/*
 * Turns the shared url, tag and params into a GET call.
 */
package com.garrario.shengyin.plugins.okhttp.builder;

import com.garrario.shengyin.plugins.okhttp.request.GetRequest;
import com.garrario.shengyin.plugins.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * GET: the params go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        if (params != null && url != null) {
            // HttpUrl.get throws IllegalArgumentException for a url that is not http or https, so
            // a bad url fails here, at build time.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            // url is rewritten in place, so calling build twice adds the params twice: ?a=1
            // becomes ?a=1&a=1.
            url = urlBuilder.build().toString();
        }
        return new GetRequest(url, tag, params, null, 0).build();
    }
}
