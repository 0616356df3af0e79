/*
 * Declares the presenter and view for the address list. The presenter loads a page of addresses,
 * sets a default address and deletes an address by id. The view receives each outcome as a success
 * flag, a payload and a message.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.ListBean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.HashMap;

public interface AddressContract {

    interface Presenter {

        /**
         * page picks which page to request; the view's getAddressList takes a ListBean of
         * AddressBean for the results.
         */
        void getData(int page);

        /**
         * 设置默认地址
         */
        void updateAddress(HashMap<String,Object> param,boolean isUpdate,HashMap<String,Object> defaultParam);

        /**
         * 根据id删除用户地址
         * @param id
         */
        void deleteAddress(String id);
    }

    interface View extends BaseView {

        void getAddressList(boolean isSuccess,ListBean<AddressBean> bean,String msg);

        /**
         * 删除回调
         * @param isSuccess
         * @param response
         * @param msg
         */
        void deleteUserAddressById(boolean isSuccess, BaseResponse response,String msg);
    }

}
