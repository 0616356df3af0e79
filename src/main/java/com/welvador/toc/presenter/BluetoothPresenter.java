/*
 * Binds a pen by sending its MAC to the server. On success, it stores the MAC as the device
 * identifier in the locally saved user info and then tells the view. The request uses
 * HttpSubscribe without the view and registers its Disposable via addSubscribe. Callbacks act only
 * while mView is non-null.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.BluetoothContract;
import com.welvador.toc.utils.PenHelper;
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
public class BluetoothPresenter extends RxPresenter<BluetoothContract.View> implements BluetoothContract.Presenter {

    private Api api;

    public BluetoothPresenter() {
        api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }

    /**
     * 绑定蓝牙笔配置
     * @param macAddress macAddress
     */
    @Override
    public void updateStudentMAC(String macAddress) {
        // The server receives the MAC as converted by PenHelper.getMacString. The unconverted
        // macAddress is what gets saved locally and passed to the view.
        api.updateStudentMAC(PenHelper.INSTANCE.getMacString(macAddress))
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscribe<BaseResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                        if (mView != null) {
                            UserInfoBean userInfoBean = UserHelper.INSTANCE.getUserInfo();
                            UserInfoBean.StudentClassVoBean studentClassVoBean = userInfoBean.getStudentClassVo();
                            studentClassVoBean.setDeviceIdentifier(macAddress);
                            userInfoBean.setStudentClassVo(studentClassVoBean);
                            // The view is notified only when saveDeviceData returns true. If the
                            // save returns false, neither the success callback nor the failure
                            // callback runs.
                            if (DataHelper.saveDeviceData(Utils.getApp(), UserInfoBean.class.getName(), userInfoBean)) {
                                // On success, the third argument carries the MAC address rather
                                // than a message string.
                                mView.updateStudentMAC(true, data, macAddress);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            // On failure, data is null and the throwable's message takes the third
                            // argument's place.
                            mView.updateStudentMAC(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
