/*
 * Lazily creates the single Retrofit behind all endpoints, joining the OkHttp client, the RxJava
 * call adapter and the fastjson converter to HttpClientFactory.baseUrl.
 */
package com.bridaren.drive.network;

import android.text.TextUtils;

import com.bridaren.drive.network.converter.JsonConverterFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static RetrofitManager instance;
    private Retrofit retrofit;

    private RetrofitManager() {
        // baseUrl is read only here, once. If it is empty, retrofit stays null, and later changes
        // to baseUrl are never picked up.
        if (!TextUtils.isEmpty(HttpClientFactory.baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .client(HttpClientFactory.createClient())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(JsonConverterFactory.create())
                    .baseUrl(HttpClientFactory.baseUrl)
                    .build();
        }
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }

        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

}
