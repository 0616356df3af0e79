/*
 * Builds a transformer that subscribes upstream on RxJava's io scheduler and delivers emissions on
 * the Android main thread; io_main returns the same transformer.
 */
package com.calraren.network.common.base.httplibrary;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：io线程请求，主线程回调
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> io_main() {
        return rxSchedulerHelper();
    }
}
