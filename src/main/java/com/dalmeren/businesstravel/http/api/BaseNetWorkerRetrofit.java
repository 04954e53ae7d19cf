package com.dalmeren.businesstravel.http.api;

import android.text.TextUtils;

import com.dalmeren.businesstravel.manager.UserManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * One Retrofit client on a base URL for the service interface T. Bodies are JSON text sent as
 * Strings (scalars converter), answers are read with Gson, calls return RxJava 2 Observables. A
 * request that carries no access_token header gets the logged-in user's token.
 */
public class BaseNetWorkerRetrofit<T> {

    public T service;

    public BaseNetWorkerRetrofit(String baseUrl, Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(BaseNetWorkerService.CACHE_STALE_LONG, TimeUnit.SECONDS)
                .readTimeout(BaseNetWorkerService.CACHE_STALE_LONG, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = UserManager.getToken();
                    if (request.header("access_token") == null && !TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("access_token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
