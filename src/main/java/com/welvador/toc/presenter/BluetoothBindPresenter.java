/*
 * Unbinds the student's pen on the server. On success, it clears the device identifier in the
 * locally saved user info and then notifies the view. The request uses HttpSubscribe built without
 * the view and registers its Disposable through addSubscribe. All callbacks run only while mView
 * is non-null.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.BluetoothBindContract;
import com.calraren.network.common.base.httplibrary.HttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.httplibrary.bean.UserInfoBean;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.DataHelper;
import com.calraren.network.common.utils.UserHelper;
import com.calraren.network.common.utils.Utils;

import io.reactivex.disposables.Disposable;

/**
 * 绑定蓝牙笔
 */
public class BluetoothBindPresenter extends RxPresenter<BluetoothBindContract.View> implements BluetoothBindContract.Presenter {

    private Api api;

    public BluetoothBindPresenter() {
        api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }

    /**
     * 解绑蓝牙笔接口
     */
    @Override
    public void unbind() {
        api.unbindPen()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscribe<BaseResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                        if (mView != null) {
                            // The stored user info changes only when a view is attached at the
                            // time of success. If the view has gone, the server is unbound but the
                            // saved identifier stays as it was.
                            UserInfoBean userInfoBean = UserHelper.INSTANCE.getUserInfo();
                            UserInfoBean.StudentClassVoBean studentClassVoBean = userInfoBean.getStudentClassVo();
                            // The identifier is cleared to an empty string. The whole user info is
                            // then written back through DataHelper under UserInfoBean's class name
                            // as the key.
                            studentClassVoBean.setDeviceIdentifier("");
                            userInfoBean.setStudentClassVo(studentClassVoBean);
                            // The boolean returned by saveDeviceData is not checked here, so the
                            // view is told of success whether or not the save went through.
                            DataHelper.saveDeviceData(Utils.getApp(), UserInfoBean.class.getName(), userInfoBean);
                            mView.unbindPen(true, data, "解绑成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.unbindPen(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
