/*
 * Callbacks a loading indicator gets during a load: start with a message, completion, failure with
 * a RequestError, plus a reload listener and a visibility query.
 */
package com.calraren.network.common.base.view;

import com.calraren.network.common.base.httplibrary.exception.RequestError;
import com.calraren.network.common.base.widget.IReloadListener;

/**
 * <p>页面加载视图加载接口</p>
 */
public interface BaseLoadingView {
    void onLoadingStart(String msg);

    void onLoadingComplete();

    void onLoadingFailure(RequestError error);

    void setReloadListener(IReloadListener listener);

    boolean isVisible();
}
