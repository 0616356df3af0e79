/*
 * Declares the presenter and view for the payment screen. The presenter loads a delivery address,
 * checks a pen-purchase status, and creates an order from an address, the order data and a pen
 * flag. The view takes the result of each, with a success flag and message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.PayOrderBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface PaymentDetailsContract {

    interface Presenter {

        /**
         * 获取默认收货地址
         */
        void getAddressList( int position,boolean isSelect);

        void isBuyPen();

        /**
         * 创建订单
         * @param isPen 是否是智能笔
         */
        void createChapterOrder(AddressBean bean,String orderData, boolean isPen);
    }

    interface View extends BaseView {

        void getAddressList(boolean isSuccess, AddressBean bean,String msg);

        void isBuyPen(boolean isSuccess, boolean isSuccess2, String msg);

        void createChapterOrder(boolean isSuccess, PayOrderBean payOrderBean, String msg);
    }

}
