/*
 * Tests that a string is non-null and non-empty. A single space counts as not empty.
 */
package com.calraren.network.common.utils;

/**
 * 字符串判断
 */
public class StringUtil {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
