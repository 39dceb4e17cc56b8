/*
 * Reads the whole response body as UTF-8 text and parses it with fastjson into the declared
 * generic type.
 */
package com.bridaren.drive.network.converter;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type valueType;

    public JsonResponseBodyConverter(Type valueType) {
        this.valueType = valueType;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(responseBody.source());
        // The entire body is held in memory as one string before parsing starts.
        String json = bufferedSource.readUtf8();
        // Closing the buffered source also closes the underlying response body stream.
        bufferedSource.close();
        return JSON.parseObject(json, valueType);
    }
}
