package com.nortenex.library.util;

import com.google.gson.Gson;
import com.nortenex.library.net.RxSchedulers;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The shell's HTTP client. It is bound to the server of the environment chosen when it was first
 * used; reset() drops it, so the next request goes to the environment chosen since.
 */
public class HttpManager {

    private static final HttpManager INSTANCE = new HttpManager();

    private final Gson gson = new Gson();
    private OkHttpClient client;
    private String baseUrl;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        if (client != null) {
            client.connectionPool().evictAll();
        }
        client = null;
        baseUrl = null;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
            baseUrl = UrlUtils.getBaseUrl();
        }
        return client;
    }

    /**
     * Posts the fields as a form to the path on the server and reads the JSON answer as the
     * type; the answer arrives on the main thread.
     */
    public <T> Observable<T> post(String path, Map<String, String> fields, Class<T> type) {
        return Observable.fromCallable(() -> {
            OkHttpClient http;
            String url;
            synchronized (this) {
                http = client();
                url = baseUrl + path;
            }
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
            }
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = http.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                return gson.fromJson(response.body().charStream(), type);
            }
        }).compose(RxSchedulers.applySchedulers());
    }
}
