/*
 * Base RxJava Observer that passes subscription, emissions and errors on to the abstract callbacks
 * onStart, onSucceed and onFailed. An emission that is a BaseResponse counts as a success only
 * when its resp_code is "0". Emissions of any other type always succeed. After a success, onNext
 * calls onComplete itself, and onError calls it after handling the error. As a result, onComplete
 * can run both from these methods and from the stream's own completion.
 */
package com.calraren.network.common.base.httplibrary;

import android.content.Intent;

import com.calraren.network.common.base.config.NetWorkModule;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.base.httplibrary.exception.ApiThrowable;
import com.calraren.network.common.utils.AppManager;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.ToastUtils;
import com.calraren.network.common.utils.Utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 *
 * 网络请求监听基类
 * @param <T>
 */
public abstract class HttpSubscribe<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        // The type is checked here because isSuccess casts to BaseResponse without checking.
        if (t instanceof BaseResponse) {
            if (isSuccess(t)) {
                onSucceed(t);
                onComplete();
            }else {
                // For an API-level failure, onFailed receives an ApiThrowable that carries
                // resp_msg, and onNext does not call onComplete on this path.
                String message = ((BaseResponse)t).getResp_msg();
                onFailed(new ApiThrowable(message));
            }
        } else {
            onSucceed(t);
            onComplete();
        }
    }
    @Override
    public void onError(Throwable e) {
        LogUtils.info("onError"+e.getMessage());
        // In either mode a 401 clears the stored token and user info and opens login, and
        // onFailed is not called.
        if (e.getMessage() != null && e.getMessage().contains("401 Unauthorized")) {
            DataHelper.removeSF(Utils.getApp(), TokenBean.class.getName());
            DataHelper.removeSF(Utils.getApp(), UserInfoBean.class.getName());

            Intent intent_login = new Intent();
            intent_login.setAction("com.welvador.toc.ui.activity.LoginActivity");
            intent_login.addCategory(Intent.CATEGORY_DEFAULT);
            intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent_login);
            AppManager.getAppManager().killAll("com.welvador.toc.ui.activity.LoginActivity");
            ToastUtils.showShortToast("登录过期");
        } else if(NetWorkModule.isDebugMode()){
            onFailed(e);
        }else{
            onFailed(new Throwable(HttpCodeUtils.getStupidReadMsg(e.getMessage())));
        }
        // This runs after every branch, including the 401 path, so subclasses can end their
        // loading state.
        onComplete();
    }

    @Override
    public void onComplete() {

    }

    /**
     * The code must be exactly the string "0". The converters turn a numeric 0 in the JSON into
     * "0" through optString.
     */
    protected boolean isSuccess(T t) {
        LogUtils.info("response.code()"+((BaseResponse) t).getResp_code());
        if ("0".equals(((BaseResponse) t).getResp_code())) {
            return true;
        }
        return false;
    }

    public abstract void onStart(Disposable d);

    public abstract void onSucceed(T t);

    public abstract void onFailed(Throwable throwable);
}
