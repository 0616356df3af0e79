/*
 * Turns Pair arguments into a HashMap in argument order. A repeated key keeps the last pair's
 * value, and no pairs give an empty map.
 */
package com.calraren.network.common.utils;

import android.util.Pair;

import java.util.HashMap;

/**
 * Map 工具
 */
public class MapUtils {

    @SafeVarargs
    public static <K, V> HashMap<K, V> newHashMap(Pair<K, V>... pairs) {
        HashMap<K, V> map = new HashMap<>();
        for (Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
