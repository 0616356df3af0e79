/*
 * Single helper that turns a string into bytes with the charset fixed to UTF-8, not the platform
 * default.
 */
package com.calraren.network.common.utils;

import java.nio.charset.StandardCharsets;

/**
 * 转换工具
 */
public class ConvertUtils {

    /**
     * UTF-8 编码；null 得到空数组
     */
    public static byte[] string2Bytes(String string) {
        return string == null ? new byte[0] : string.getBytes(StandardCharsets.UTF_8);
    }
}
