/*
 * Wraps a request in a loading dialog on the given view. The dialog is shown on subscribe and
 * dismissed in onComplete, in both cases only when the view is non-null and showing is on. A
 * success and every onError path reach onComplete through HttpSubscribe. An API-level failure from
 * onNext does not call onComplete there.
 */
package com.calraren.network.common.base.httplibrary;

import android.text.TextUtils;

import com.calraren.network.common.base.mvp.BaseView;

import io.reactivex.disposables.Disposable;

/**
 * @Description: 带加载提示的网络请求监听基类
 */
public abstract class LoadingHttpSubscribe<T> extends HttpSubscribe<T> {
    private BaseView mView;
    private String mMessage = null;
    private boolean isShowLoading = true;

    /**
     * Shows the dialog by default with empty text.
     */
    public LoadingHttpSubscribe(BaseView view) {
        this.mView = view;
    }

    public LoadingHttpSubscribe(BaseView view, String message) {
        this(view, message, true);
    }

    public LoadingHttpSubscribe(BaseView view, String message, boolean isShowLoading) {
        this.mView = view;
        this.mMessage = message;
        this.isShowLoading = isShowLoading;
    }

    /**
     * Passes the Disposable on to onStart through the base method, then shows the dialog.
     */
    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (mView != null && isShowLoading) {
            // A null or empty message becomes "", so showLoadingDialog never receives null.
            mView.showLoadingDialog(TextUtils.isEmpty(mMessage) ? "" : mMessage);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (mView != null && isShowLoading) {
            mView.dismissLoadingDialog();
        }
    }
}
