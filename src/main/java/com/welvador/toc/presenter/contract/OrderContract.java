package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.OrderListBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface OrderContract {

    /**
     * Each call fetches one page of one order type. The result arrives in getOrderList.
     */
    interface Presenter {

        /**
         * 订单列表
         * @param currentPage 页码
         * @param type 1待付款 queue
         *             2待收货 accept
         *             3待评价 comment
         */
        void getOrderList( int currentPage,int type);

    }

    interface View extends BaseView {

        void getOrderList(boolean isSuccess, OrderListBean bean, String msg);
    }

}
