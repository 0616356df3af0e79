package com.calraren.network.common.base.httplibrary.exception;

/**
 * <p>错误类型</p>
 */
public enum ErrorType {
    /**
     * RequestErrorFactory maps a null throwable to SERVER; only CLIENT changes the refresh text.
     */
    API,           // API ERROR
    SERVER,        // SERVER ERROR
    CLIENT,        // CLIENT ERROR
}
