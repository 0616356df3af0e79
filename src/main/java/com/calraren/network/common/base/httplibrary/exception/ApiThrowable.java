/*
 * Checked throwable that carries only a message, passed to Throwable.
 */
package com.calraren.network.common.base.httplibrary.exception;

public class ApiThrowable extends Throwable {

    public ApiThrowable(String msg) {
        super(msg);
    }
}
