/*
 * Drives a LoadingLayout through its start, success and failure states around a subclass's load().
 * autoLoad runs on the first onResume, and again whenever the layout calls back through reload.
 * With no network it reports a failure built from a ConnectException and never calls load. The
 * three-argument onLoadingSucceed sends a success to onLoadingComplete and then to the subclass's
 * onLoadingSucceed(Object), and sends a failure to onLoadingFailure.
 */
package com.calraren.network.common.base.activity;

import com.calraren.network.R;
import com.calraren.network.common.base.httplibrary.exception.RequestError;
import com.calraren.network.common.base.httplibrary.exception.RequestErrorFactory;
import com.calraren.network.common.base.mvp.BasePresenter;
import com.calraren.network.common.base.view.BaseLoadingView;
import com.calraren.network.common.base.view.ILoadingView;
import com.calraren.network.common.base.widget.IReloadListener;
import com.calraren.network.common.base.widget.LoadingLayout;
import com.calraren.network.common.base.widget.SimpleLoadingView;
import com.calraren.network.common.utils.NetworkUtils;

import java.net.ConnectException;

/**
 * 用于Loading的Activity
 */
public abstract class BaseLoadingActivity<T extends BasePresenter> extends MVPActivity<T> implements BaseLoadingView, IReloadListener, ILoadingView {

    LoadingLayout mLoadingLayout;
    private boolean mFirstEnter = true;

    @Override
    protected void initEventAndData() {
        // This runs from MVPActivity.onCreate after setContentView, so the layout must contain a
        // view with id loadingLayout. Otherwise findViewById returns null and the next line
        // throws.
        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingLayout.setLoadingView(getLoadingView());
        mLoadingLayout.setReloadListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes automatic loading happen once only. Coming back from another screen calls
        // onResume again but does not reload.
        if (mFirstEnter) {
            autoLoad();
            mFirstEnter = false;
        }
    }

    public BaseLoadingView getLoadingView() {
        return new SimpleLoadingView(this);
    }

    @Override
    public void reload() {
        autoLoad();
    }

    /**
     * Final and empty: this activity registers itself as the reload listener in initEventAndData,
     * so other listeners passed here are ignored.
     */
    @Override
    public final void setReloadListener(IReloadListener reloadListener) {
    }

    @Override
    public final void onLoadingSucceed(boolean isSuccess, Object t, RequestError e) {
        if (isSuccess) {
            onLoadingComplete();
            onLoadingSucceed(t);
        } else {
            onLoadingFailure(e);
        }
    }

    /**
     * 加载开始
     */
    protected void onLoadingStart() {
        // The start state is shown with an empty message.
        onLoadingStart("");
    }

    @Override
    public void onLoadingFailure(RequestError e) {
        mLoadingLayout.onLoadingFailure(e);
    }

    @Override
    public void onLoadingComplete() {
        mLoadingLayout.onLoadingComplete();
    }

    @Override
    public void onLoadingStart(String msg) {
        mLoadingLayout.onLoadingStart(msg);
    }

    /**
     * 自动加载，无网络时直接显示失败
     */
    protected void autoLoad() {
        // When offline, the failure state is shown right away and neither onLoadingStart nor load
        // runs.
        if (!NetworkUtils.isNetworkAvailable()) {
            onLoadingFailure(RequestErrorFactory.createRequestError(new ConnectException()));
            return;
        }
        onLoadingStart();
        load();
    }

    protected abstract void load();

    protected abstract void onLoadingSucceed(Object t);
}
