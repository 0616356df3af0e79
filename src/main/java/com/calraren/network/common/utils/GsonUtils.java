/*
 * Converts objects to JSON and back with one shared default Gson; fromJson takes a Type so generic
 * targets keep their type arguments.
 */
package com.calraren.network.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
