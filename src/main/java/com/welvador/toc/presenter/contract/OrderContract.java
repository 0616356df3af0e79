package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.OrderListBean;
import com.calraren.network.common.base.mvp.BaseView;

public interface OrderContract {

    /**
     * Each call fetches one page of orders. The result arrives in getOrderList.
     */
    interface Presenter {

        /**
         * 订单列表
         * @param currentPage 页码
         * @param size 每页条数
         */
        void getOrderList( int currentPage,int size);

    }

    interface View extends BaseView {

        void getOrderList(boolean isSuccess, OrderListBean bean, String msg);
    }

}
