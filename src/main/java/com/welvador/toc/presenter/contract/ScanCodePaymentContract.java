/*
 * Fetches the transaction details of an order by id, with a pen flag. The view receives a success
 * flag, a BaseResponse and a message.
 */
package com.welvador.toc.presenter.contract;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

public interface ScanCodePaymentContract {

    interface Presenter {
        /**
         * 获取交易详情
         * @param id  订单id
         */
        void getTransactions(String id,boolean isPen);
    }

    interface View extends BaseView {

        void getTransactions(boolean isSuccess, BaseResponse response,String msg);
    }

}
