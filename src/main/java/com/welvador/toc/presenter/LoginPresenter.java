/*
 * Handles the login flow: requesting an SMS code, exchanging a mobile number and password or code
 * for a token, and fetching the user profile with a token. login delivers a TokenBean to the view,
 * and getUserinfo takes a TokenBean. Only when getUserinfo succeeds are both the token and the
 * user info written to device storage. Each request applies RxUtil.rxSchedulerHelper(), subscribes
 * with a LoadingHttpSubscribe bound to the view and registers its disposable. It then reports to
 * the view with a success flag, payload and message.
 */
package com.welvador.toc.presenter;

import android.util.Pair;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.LoginContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.httplibrary.bean.TokenBean;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.EncryptUtils;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.MapUtils;
import com.calraren.network.common.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.Credentials;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {
    private Api api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);

    @Override
    public void login(String grant_type, String mobile, String value) {
        // Every login sends mobile and grant_type; the credential field added below depends on the
        // grant type.
        HashMap map = MapUtils.newHashMap(
                Pair.create("mobile", mobile),
                Pair.create("grant_type", grant_type)
        );
        // For "mobile_password" the value is sent as its MD5 string, for "toc_mobile_sms" it goes
        // as the sms code, and any other grant type adds no credential field at all.
        if ("mobile_password".equals(grant_type)) {
            map.put("password", EncryptUtils.encryptMD5ToString(value));
        } else if ("toc_mobile_sms".equals(grant_type)) {
            map.put("sms", value);
        }
        // Only the grant type is logged, so the mobile number and credential stay out of the file
        // log.
        LogUtils.fileI("login grant_type: " + grant_type);
        // Client credentials travel as an HTTP Basic Authorization value built by OkHttp's
        // Credentials.basic, separate from the user's own fields in the map.
        api.login(map, Credentials.basic("CLIENT_ID", "CLIENT_SECRET"))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<TokenBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<TokenBean> response) {
                        if (mView != null) {
                            // Success is decided by a non-null response alone; the token inside it
                            // is passed on as is.
                            if (response != null) {
                                mView.getLoginFinish(true, response.getData(), response.getResp_msg());
                            } else {
                                mView.getLoginFinish(false, response.getData(), response.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.getLoginFinish(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getUserinfo(TokenBean tokenBean) {
        // The access token is sent with the "Bearer " prefix.
        api.getUserInfo("Bearer " + tokenBean.getAccess_token())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<UserInfoBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<UserInfoBean> response) {
                        if (mView != null) {
                            if (response != null) {
                                // The token and profile are saved only here, after the profile
                                // call succeeds, so a token from login is not persisted until this
                                // call completes; each is keyed by its class name.
                                DataHelper.saveDeviceData(Utils.getApp(), TokenBean.class.getName(), tokenBean);
                                DataHelper.saveDeviceData(Utils.getApp(), UserInfoBean.class.getName(), response.getData());
                                LogUtils.fileI("UserHelper： token saved");
                                // The view is notified only after both saves have run.
                                mView.getUserInfoFinish(true, response.getData(), response.getResp_msg());
                            } else {
                                mView.getUserInfoFinish(false, null, response.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.getUserInfoFinish(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getSms(String username) {
        // Requests a code for the given username with the fixed purpose "APP_LOGIN".
        api.getSms(username, "APP_LOGIN")
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse response) {
                        if (mView != null) {
                            // Any successful response counts as sent and comes with a fixed
                            // confirmation message.
                            mView.getSmsFinish(true, response, "验证码发送成功！");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.getSmsFinish(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
