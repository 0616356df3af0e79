/*
 * Serializable holder of a single access token, read through its only getter.
 */
package com.calraren.network.common.base.httplibrary.bean;

import java.io.Serializable;

/**
 * 登录令牌
 */
public class TokenBean implements Serializable {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
