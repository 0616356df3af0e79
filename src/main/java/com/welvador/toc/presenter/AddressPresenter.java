/*
 * Presenter for the address list screen. It fetches a page of addresses, deletes an address by id,
 * and updates addresses, each as a scheduled Rx request. Every request registers its Disposable in
 * onStart, and results reach the view only while mView is non-null. Both delete and update report
 * through the view's deleteUserAddressById callback, so one handler receives both outcomes. With
 * isUpdate set, updateAddress calls itself once more to send a second body after the first
 * succeeds.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.presenter.contract.AddressContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.GsonUtil;
import com.calraren.network.common.utils.RxMapBuild;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 地址列表
 */
public class AddressPresenter extends RxPresenter<AddressContract.View> implements AddressContract.Presenter {

    private Api api;

    public AddressPresenter() {
        api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }

    @Override
    public void getData(int page) {
        // The page index is sent as the string field current, with a fixed size of "100". For
        // example, getData(1) posts current "1" and size "100".
        api.getAddressList(RxMapBuild.created()
                .put("current", String.valueOf(page))
                .put("size", "100")
                .buildRequestBody())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<ListBean<AddressBean>>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ListBean<AddressBean>> data) {
                        if (mView != null) {
                            // A payload that EmptyUtils.isNotEmpty rejects is reported as a
                            // failure with the server's resp_msg instead of the data.
                            if (EmptyUtils.isNotEmpty(data.getData())) {
                                mView.getAddressList(true, data.getData(), "");
                            } else {
                                mView.getAddressList(false, null, data.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.getAddressList(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除地址
     *
     * @param id 地址id
     */
    @Override
    public void deleteAddress(String id) {
        // The id goes to the Api unchanged. Success is reported with a fixed message and the raw
        // response.
        api.deleteUserAddressById(id)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                        if (mView != null) {
                            mView.deleteUserAddressById(true, data, "删除地址成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.deleteUserAddressById(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * 更新地址
     *
     * @param map 地址参数
     */
    @Override
    public void updateAddress(HashMap<String, Object> map, boolean isUpdate, HashMap<String, Object> defaultMap) {
        // When isUpdate is true, map is sent first and defaultMap is sent after it succeeds. This
        // is the reverse of the order in AddressDetailPresenter.updateDefault.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(map));
        api.updateUserAddress(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse data) {
                        if (mView != null) {
                            // The nested call passes isUpdate false and a null defaultMap, so the
                            // chain stops after exactly one extra request. The view hears of
                            // success only after that second request completes.
                            if (isUpdate) {
                                updateAddress(defaultMap, false, null);
                            } else {
                                mView.deleteUserAddressById(true, data, "修改地址成功");
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            // A failure of either request in the chain lands here. If the first
                            // request fails, defaultMap is never sent.
                            mView.deleteUserAddressById(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
