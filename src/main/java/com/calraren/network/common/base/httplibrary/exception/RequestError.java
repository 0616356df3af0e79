/*
 * Immutable error value made through the nested Builder: the private constructor copies the
 * builder's code, message and type, so build() is the only way to get an instance.
 */
package com.calraren.network.common.base.httplibrary.exception;

/**
 * 请求错误：错误码、提示文字和错误类型
 */
public class RequestError {

    private final int code;
    private final String msg;
    private final ErrorType type;

    private RequestError(Builder builder) {
        this.code = builder.code;
        this.msg = builder.msg;
        this.type = builder.type;
    }

    public String getMsg() {
        return msg;
    }

    public ErrorType getType() {
        return type;
    }

    public static class Builder {
        private int code;
        private String msg;
        private ErrorType type;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder type(ErrorType type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new instance; fields that were never set stay 0 or null.
         */
        public RequestError build() {
            return new RequestError(this);
        }
    }
}
