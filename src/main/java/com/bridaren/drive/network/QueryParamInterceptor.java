/*
 * Adds a statically configured parameter string to the URL of each request. The string is parsed
 * again for every request, so a setExtraParams call applies to the next request.
 */
package com.bridaren.drive.network;

import android.text.TextUtils;

import com.bridaren.drive.base.util.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Appends the configured "key=value&key=value" parameters to the query of every request.
 */
public class QueryParamInterceptor implements Interceptor {
    /**
     * This value is shared by all instances, and null or empty turns off rewriting.
     */
    private static String extraParams;

    public static void setExtraParams(String params) {
        extraParams = params;
    }

    /**
     * Splits on "&" and then on the first "=", so "a=1&b=x=y&c" gives a→1 and b→x=y and drops c. A
     * repeated key keeps its last value, the HashMap order is unspecified, and values are not
     * decoded.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>(0);
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        String[] paramsArray = query.split("&");
        for (int i = 0; i < paramsArray.length; i++) {
            String[] value = paramsArray[i].split("=", 2);
            if (value.length == 2) {
                params.put(value[0], value[1]);
            }
        }
        return params;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        if (!TextUtils.isEmpty(extraParams)) {
            Map<String, String> params = parseQuery(extraParams);
            // addQueryParameter percent-encodes and appends, so extras must be unencoded, and a
            // name already in the URL ends up twice.
            HttpUrl.Builder builder = request.url().newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            HttpUrl url = builder.build();
            LogUtils.log("http: url = " + url.toString());
            // The method and body are kept, and only the URL is replaced.
            Request newRequest = request.newBuilder().method(request.method(), request.body()).url(url).build();
            response = chain.proceed(newRequest);
        } else {
            response = chain.proceed(request);
        }
        return response;
    }
}
