/*
 * Implements the update library's HttpManager on top of OkHttpUtils. GET and POST send the params
 * map and pass back either the body string or an error value. download writes the response into
 * fileName under path and relays progress along the way. Every failure path builds its argument
 * with validateError from the exception and the response.
 */
package com.nortenex.niubi.update;

import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {
    @Override
    public void asyncGet(String url, Map<String, String> params, final HttpManager.Callback callback) {
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The body string is passed to b as received, with no parsing here.
                        callback.b(response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // The failure value comes from validateError, not from the raw exception.
                        callback.a(validateError(e, response));
                    }
                });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final HttpManager.Callback callBack) {
        // Works the same as asyncGet, but the params are sent through OkHttpUtils.post() instead
        // of as a GET.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        callBack.b(response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callBack.a(validateError(e, response));
                    }
                });
    }

    @Override
    public void download(String url, String path, String fileName, final HttpManager.FileCallback callback) {
        // No params are sent for downloads, and FileCallBack saves the body as fileName inside
        // path, then delivers the resulting File.
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(path, fileName)
                {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The progress and total values are forwarded exactly as FileCallBack
                        // reports them.
                        callback.a(progress, total);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callback.a(validateError(e, response));
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        callback.a(response);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // super.onBefore runs first, then callback.a() is called with no arguments
                        // before the request is sent.
                        super.onBefore(request, id);
                        callback.a();
                    }
                });
    }
}
