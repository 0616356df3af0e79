/*
 * Base RxJava observer that logs the text of any error through LogUtils and ignores subscription
 * and completion, so subclasses only supply onNext.
 */
package com.welvador.toc.utils;

import com.calraren.network.common.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class CommonSubscriber<T> implements Observer<T> {
    @Override
    public void onError(Throwable e) {
        LogUtils.error(e.toString());
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }
}
