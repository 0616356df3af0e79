/*
 * Runs on every call and reads the token from UserHelper.INSTANCE at that moment, so a token saved
 * later applies to the next request without rebuilding the client.
 */
package com.calraren.network.common.base.httplibrary.interceptor;

import android.text.TextUtils;

import com.calraren.network.common.utils.UserHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为没有 Authorization 头的请求加上已保存的令牌
 */
public class OkHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = UserHelper.INSTANCE.getTokenInfo().getAccess_token();
        // An Authorization header set by the caller is left as is; a null or empty token sends the
        // request unchanged.
        if (!TextUtils.isEmpty(token) && request.header("Authorization") == null) {
            // Request is immutable, so a modified copy is built.
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
