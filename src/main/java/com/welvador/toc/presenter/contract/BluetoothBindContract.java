/*
 * Unbinds the Bluetooth pen. The presenter's unbind takes no arguments, and the view's unbindPen
 * receives a success flag, the server response and a message.
 */
package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

public interface BluetoothBindContract {

    interface Presenter {

        /**
         * 蓝牙解绑
         */
        void unbind();
    }

    interface View extends BaseView {

        /**
         * 解绑回调
         * @param isSuccess
         */
        void unbindPen(boolean isSuccess, BaseResponse response,String msg);
    }

}
