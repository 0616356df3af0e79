/*
 * Turns any object into a JSON string using one shared default Gson instance.
 */
package com.calraren.network.common.utils;

import com.google.gson.Gson;

/**
 * 对象转 JSON
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String string(Object object) {
        return GSON.toJson(object);
    }
}
