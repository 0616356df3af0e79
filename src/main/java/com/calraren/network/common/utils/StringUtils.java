/*
 * Provides a null-or-empty test for any CharSequence and splits a string on a literal separator
 * into a mutable list.
 */
package com.calraren.network.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 按英文逗号拆分，例如 "12,13" 得到 ["12", "13"]；null 或空串得到空列表
     */
    public static List<String> StringSplit2List(String str) {
        return StringSplit2List(str, ",");
    }

    public static List<String> StringSplit2List(String str, String separator) {
        if (isEmpty(str)) {
            return new ArrayList<>();
        }
        // Pattern.quote makes separators such as "." or "|" literal. split drops trailing empty
        // items, so "12,13," gives two items, but ",12" gives an empty first item.
        return new ArrayList<>(Arrays.asList(str.split(java.util.regex.Pattern.quote(separator))));
    }
}
