/*
 * Builds Retrofit instances on top of one static OkHttpClient that is shared by every caller and
 * created lazily. initOkHttp builds the client only on its first call. It adds body logging in
 * debug mode, then OkHttpInterceptor, 15-second connect, read and write timeouts, and retry on
 * connection failure. getRetrofit creates a new Retrofit each time but reuses that client, with
 * the lenient Gson converter and the RxJava2 call adapter.
 */
package com.calraren.network.common.base.httplibrary;

import android.content.Context;

import com.calraren.network.common.base.config.NetWorkModule;
import com.calraren.network.common.base.httplibrary.interceptor.OkHttpInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 *
 * RetrofitHelper
 *
 */
public class RetrofitHelper {
    //设置超时时间
    private static final int CONNECT_TIME_OUT = 15;
    private static final int READ_TIME_OUT = 15;
    private static final int WRITE_TIME_OUT = 15;

    private static OkHttpClient sOkHttpClient;

    public RetrofitHelper() {
        initOkHttp();
    }

    /**
     * Retrofit rejects a base URL that is not valid or does not end in "/".
     */
    public static Retrofit getRetrofit(String base_url) {
        // The client must exist before it is handed to the builder. The constructor and
        // getHttpClient make the same call.
        initOkHttp();
        return new Retrofit.Builder()
                .baseUrl(base_url)
                .client(sOkHttpClient)
                // 添加json数据转换器
                .addConverterFactory(LenientGsonConverterFactory.create())
                // 增加Rxjava2的
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static void initOkHttp() {
        if (null == sOkHttpClient) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Debug mode is read only when the client is first built, so later changes have no
            // effect on it.
            if (NetWorkModule.isDebugMode()) {
                HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // Added before OkHttpInterceptor, so as an application interceptor it logs the
                // request before that interceptor sees it.
                httpClientBuilder.addInterceptor(logInterceptor);
            }
            // This interceptor is added in every mode.
            httpClientBuilder.addInterceptor(new OkHttpInterceptor());
            httpClientBuilder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
            httpClientBuilder.retryOnConnectionFailure(true);

            sOkHttpClient = httpClientBuilder.build();
        }
    }

    public static OkHttpClient getHttpClient(Context context) {
        initOkHttp();
        return sOkHttpClient;
    }

}
