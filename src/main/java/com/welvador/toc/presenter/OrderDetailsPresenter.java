/*
 * Loads one order's details by id and reports them to the attached OrderDetailsContract.View. A
 * response with null data is reported as a failure carrying the server's message, and transport
 * errors carry the throwable's message.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.OrderDetailsBean;
import com.welvador.toc.presenter.contract.OrderDetailsContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;

import io.reactivex.disposables.Disposable;

public class OrderDetailsPresenter extends RxPresenter<OrderDetailsContract.View> implements OrderDetailsContract.Presenter {

    /**
     * Api proxy built from RetrofitHelper with the shared base URL.
     */
    private Api api = RetrofitHelper.getRetrofit("https://edu-server.example:4443").create(Api.class);

    /**
     * Only the order id is sent; unlike the notebook calls, no student id is added.
     */
    @Override
    public void getOrderDetails(String orderId) {
        api.getOrderDetails(orderId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<OrderDetailsBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        // Hands the Disposable to addSubscribe.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<OrderDetailsBean> t) {
                        if (mView != null) {
                            // Null data counts as failure: the view gets false with resp_msg; on
                            // success the message is empty.
                            if (t.getData() != null) {
                                mView.getOrderDetails(true, t.getData(), "");
                            } else {
                                mView.getOrderDetails(false, null, t.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Errors surface as false, null data and the throwable's message.
                            mView.getOrderDetails(false, null, e.getMessage());
                        }
                    }

                });
    }
}
