/*
 * Collects key-value pairs and serialises them with Gson into an OkHttp JSON request body. Start
 * with created(), chain put and putAll, then call buildRequestBody.
 */
package com.calraren.network.common.utils;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 以键值对构建 JSON 请求体
 */
public class RxMapBuild {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * LinkedHashMap writes the JSON fields in the order they were first put. Putting a key again
     * replaces its value but keeps its place.
     */
    private final Map<String, Object> mMap = new LinkedHashMap<>();

    public static RxMapBuild created() {
        return new RxMapBuild();
    }

    public RxMapBuild put(String key, Object value) {
        mMap.put(key, value);
        return this;
    }

    public RxMapBuild putAll(Map<String, ?> map) {
        if (map != null) {
            mMap.putAll(map);
        }
        return this;
    }

    public RequestBody buildRequestBody() {
        return RequestBody.create(JSON, new Gson().toJson(mMap));
    }
}
