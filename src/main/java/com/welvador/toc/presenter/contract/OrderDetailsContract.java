/*
 * Fetches one order by its id. The view's getOrderDetails receives an OrderDetailsBean with a
 * success flag and message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.OrderDetailsBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface OrderDetailsContract {

    interface Presenter {
        /**
         * 根据orderId获取订单信息
         * @param orderId
         */
        void getOrderDetails( String orderId);

    }

    interface View extends BaseView {

        void getOrderDetails(boolean isSuccess, OrderDetailsBean data, String msg);
    }

}
