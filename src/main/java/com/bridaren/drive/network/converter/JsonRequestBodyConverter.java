/*
 * Serializes any value with fastjson into UTF-8 JSON bytes, sent as an application/json request
 * body.
 */
package com.bridaren.drive.network.converter;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        return RequestBody.create(mediaType, JSON.toJSONBytes(value));
    }
}
