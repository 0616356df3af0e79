/*
 * Presenter base that holds the attached view and collects the subscriptions added through
 * addSubscribe.
 */
package com.calraren.network.common.base.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理订阅的 Presenter 基类，detachView 时取消所有订阅
 */
public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    protected T mView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    protected void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        // clear disposes every subscription but leaves the container usable, so a later attach can
        // add new ones.
        mCompositeDisposable.clear();
    }
}
