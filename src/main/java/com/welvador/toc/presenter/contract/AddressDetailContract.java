/*
 * Declares the presenter and view for the address edit screen. The presenter loads the province,
 * city and area tree, adds or edits an address, swaps the default address and fetches one address
 * by id. The view's initProvinceCityArea gets the tree as three parallel nested lists: a province
 * list, one city list per province, and one area list per city.
 */
package com.welvador.toc.presenter.contract;

import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.ProvinceCityAreaBean;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface AddressDetailContract {

    interface Presenter {

        /**
         * 获取省市区关联关系
         */
        void getProvinceCityArea();

        /**
         * 添加地址
         * @param param
         */
        void addUserAddress(HashMap<String,Object> param);

        /**
         * 编辑地址
         * @param param
         */
        void updateAddress(HashMap<String,Object> param);

        /**
         * 设置默认地址
         * @param param 要设置的地址的信息
         * @param param2 原来默认地址的信息
         */
        void updateDefault(HashMap<String,Object> param,HashMap<String,Object> param2);

        /**
         * 获取地址详情
         * @param id
         */
        void getAddressDetail(String id);
    }

    interface View extends BaseView {

        /**
         * 初始化省市区数据
         * @param arrayListProvince
         * @param arrayListCity
         * @param arrayListArea
         */
        void initProvinceCityArea(List<ProvinceCityAreaBean> arrayListProvince, ArrayList<ArrayList<ProvinceCityAreaBean>> arrayListCity, ArrayList<ArrayList<ArrayList<ProvinceCityAreaBean>>> arrayListArea);

        /**
         * Shares the success flag, BaseResponse and message shape with getFindUserAddressById.
         * This view declares no separate callbacks for updateAddress or updateDefault.
         */
        void addUserAddress(boolean isSuccess, BaseResponse response,String msg);

        /**
         * 获取地址详情回调
         * @param isSuccess
         * @param response
         * @param msg
         */
        void getFindUserAddressById(boolean isSuccess, BaseResponse<AddressBean> response,String msg);
    }

}
