/*
 * Presenter contract: attachView binds a view, detachView releases it.
 */
package com.calraren.network.common.base.mvp;

public interface BasePresenter<T extends BaseView> {

    void attachView(T view);

    void detachView();
}
