package com.calraren.network.common.base.view;

import com.calraren.network.common.base.httplibrary.exception.RequestError;
import com.calraren.network.common.base.mvp.BaseView;

public interface ILoadingView extends BaseView {

    /**
     * data is an Object, so callers must agree on its actual type.
     */
    void onLoadingSucceed(boolean isSuccess, Object data, RequestError error);
}
