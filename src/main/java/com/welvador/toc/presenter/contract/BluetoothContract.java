package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

/**
 * Contract for binding the pen by its Bluetooth MAC. The View callback has the same name as the
 * request but different parameters.
 */
public interface BluetoothContract {

    interface Presenter {
        /**
         * 蓝牙绑定
         * @param mac 蓝牙Mac地址
         */
        void updateStudentMAC(String mac);
    }

    interface View extends BaseView {

        /**
         * 回调
         * @param isSuccess
         * @param response
         * @param msg
         */
        void updateStudentMAC(boolean isSuccess, BaseResponse response,String msg);
    }

}
