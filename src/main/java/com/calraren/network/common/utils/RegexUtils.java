/*
 * Loosely checks for a phone number: a 1 followed by exactly ten more digits. null gives false.
 */
package com.calraren.network.common.utils;

/**
 * 正则校验
 */
public class RegexUtils {

    /**
     * 简单手机号：1 开头的 11 位数字
     */
    public static boolean isMobileSimple(CharSequence input) {
        return input != null && input.toString().matches("^1\\d{10}$");
    }
}
