/*
 * Builds RequestError values from a bare code or message, or by classifying a request Throwable as
 * SERVER, API or CLIENT with a retry prompt, and picks the prompt for a failed refresh.
 */
package com.calraren.network.common.base.httplibrary.exception;

import com.calraren.network.common.utils.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 描 述: 自定义错误工厂
 */

public class RequestErrorFactory {
    // 通用错误码
    private static final int COMMON_ERROR_CODE = 11113;


    /**
     * 生成非网络请求错误
     */
    public static RequestError createSimpleError(int code) {
        return new RequestError.Builder().code(code).build();
    }

    /**
     * 生成非网络请求错误
     */
    public static RequestError createSimpleError(String msg) {
        return new RequestError.Builder().msg(msg).build();
    }

    /**
     * The result carries only COMMON_ERROR_CODE, with no message or type set by this call.
     */
    public static RequestError createCommonError() {
        return createSimpleError(COMMON_ERROR_CODE);
    }

    /**
     * 分析网络请求错误
     */
    public static RequestError createRequestError(Throwable t) {
        RequestError.Builder builder = new RequestError.Builder();
        // A null throwable counts as a server failure.
        if (t == null) {
            builder.type(ErrorType.SERVER);
            builder.msg("加载失败，请点击屏幕重试");
        } else if (NetworkUtils.isNetworkAvailable()
                && !(t instanceof ConnectException)
                && !(t instanceof UnknownHostException)
                && !(t instanceof SocketTimeoutException)
        ) {
            // Reached only with the network reported up and no connect, unknown-host or timeout
            // exception, so the failure is put on the API.
            builder.type(ErrorType.API);
            builder.msg("加载失败，请点击屏幕重试");
        } else {
            builder.type(ErrorType.CLIENT);
            builder.msg("网络开小差了，请点击屏幕重试");
        }
        return builder.build();
    }

    /**
     * 刷新失败获取对应提示文字
     *
     * @param error 创建的错误
     * @return 对应错误提示文字
     */
    public static String getRefreshFailureMsg(RequestError error) {
        // Null and non-CLIENT errors get the generic prompt; CLIENT gets the network one.
        if (error == null || error.getType() != ErrorType.CLIENT) {
            return "刷新失败，请稍候重试";
        }
        return "网络开小差了，请稍候重试";
    }
}
