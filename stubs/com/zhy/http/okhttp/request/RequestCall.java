// Stand-in for okhttputils (com.zhy.http.okhttp): runs a built request and reports to a Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final int ID = 0;

    private final OkHttpRequestBuilder builder;

    public RequestCall(OkHttpRequestBuilder builder) {
        this.builder = builder;
    }

    /**
     * Calls onBefore at once, then sends the request. A failed or non-2xx exchange ends in
     * onError; otherwise the callback parses the body on the network thread and onResponse gets
     * the result. onError and onResponse run on the main thread.
     */
    public <T> void execute(final Callback<T> callback) {
        final Request request;
        try {
            request = builder.toRequest();
        } catch (IllegalArgumentException e) {
            OkHttpUtils.runOnMain(() -> callback.onError(null, null, e, ID));
            return;
        }
        callback.onBefore(request, ID);
        OkHttpUtils.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.runOnMain(() -> callback.onError(call, null, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        IOException e = new IOException("request failed, response code " + response.code());
                        OkHttpUtils.runOnMain(() -> callback.onError(call, response, e, ID));
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, ID);
                    OkHttpUtils.runOnMain(() -> callback.onResponse(result, ID));
                } catch (Exception e) {
                    OkHttpUtils.runOnMain(() -> callback.onError(call, response, e, ID));
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }
}
