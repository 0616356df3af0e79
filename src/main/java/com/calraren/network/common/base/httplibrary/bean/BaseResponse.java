/*
 * Generic envelope for a response: a code string, a message string and a payload whose type is the
 * class parameter, each readable and writable through plain accessors.
 */
package com.calraren.network.common.base.httplibrary.bean;

/**
 * 接口返回的基本结构，resp_code 为 "0" 表示成功
 */
public class BaseResponse<T> {

    private String resp_code;
    private String resp_msg;
    private T data;

    public String getResp_code() {
        return resp_code;
    }

    public void setResp_code(String resp_code) {
        this.resp_code = resp_code;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
