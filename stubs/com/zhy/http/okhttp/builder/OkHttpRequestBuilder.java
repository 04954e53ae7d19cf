// Stand-in for okhttputils (com.zhy.http.okhttp): collects a request's url and parameters.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class OkHttpRequestBuilder {

    private final boolean post;
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public OkHttpRequestBuilder(boolean post) {
        this.post = post;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** Throws IllegalArgumentException when the url is not an http(s) url. */
    public Request toRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value goes out as an empty field here, whereas okhttputils hands it
                // straight to FormBody.Builder.add, which rejects null.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return new Request.Builder().url(httpUrl).post(form.build()).build();
        }
        HttpUrl.Builder withQuery = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            withQuery.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(withQuery.build()).get().build();
    }
}
