/*
 * Maps a raw error message to short Chinese text for users by checking substrings in order: first
 * timeouts, then 404, 504 or "failed to connect to" (any case), then "No address". Any other
 * message, including null or empty, is returned unchanged.
 */
package com.calraren.network.common.base.httplibrary;

import android.text.TextUtils;

/**
 * @Description: http错误码工具类
 */
public class HttpCodeUtils {

    public static String getStupidReadMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (msg.contains("SocketTimeoutException") || msg.contains("timed out")) {
                msg = "连接超时";
            } else if (msg.contains("404") || msg.contains("504") || msg.toLowerCase().contains("failed to connect to")) {
                msg = "无法连接到服务器";
            } else if(msg.contains("No address")){
                msg = "请检查网络是否链接";
            }
        }
        return msg;
    }
}
