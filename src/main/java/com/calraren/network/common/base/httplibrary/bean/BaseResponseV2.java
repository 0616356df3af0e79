/*
 * Response shape with a boolean flag, two message strings and a code string; it exposes setters
 * only, so nothing here reads the values back.
 */
package com.calraren.network.common.base.httplibrary.bean;

/**
 * 接口返回的基本结构（v2：flag/msg/message/code）
 */
public class BaseResponseV2 {

    private boolean flag;
    private String msg;
    private String message;
    private String code;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
