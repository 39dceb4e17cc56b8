/*
 * Builds the OkHttp client for RetrofitManager with a 30 s connect timeout, 20 s read and write
 * timeouts, and QueryParamInterceptor.
 */
package com.bridaren.drive.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    /**
     * Must be set before the first RetrofitManager.getInstance() call.
     */
    public static String baseUrl;

    static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(new QueryParamInterceptor());
        return builder.build();
    }
}
