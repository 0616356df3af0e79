/*
 * Checks the payment state of an order paid by scanning a code. It posts a query carrying the
 * order serial. When the WeChat query result reports trade state SUCCESS, it posts an EventBus
 * message with code 20 and then tells the view the payment succeeded. Any other state reaches the
 * view only when the caller passes isDisplayData, so otherwise an unfinished payment produces no
 * view call. A plain HttpSubscribe is used, so no view is handed to the subscriber.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.EventBusMsg;
import com.welvador.toc.bean.TransactionsBean;
import com.welvador.toc.presenter.contract.ScanCodePaymentContract;
import com.calraren.network.common.base.httplibrary.HttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.RxMapBuild;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class ScanCodePaymentPresenter extends RxPresenter<ScanCodePaymentContract.View> implements ScanCodePaymentContract.Presenter {

    private Api api;

    public ScanCodePaymentPresenter() {
        Retrofit retrofit = RetrofitHelper.getRetrofit("https://server.example:4443");
        api = retrofit.create(Api.class);
    }

    @Override
    public void getTransactions(final String orderSerials, final boolean isDisplayData) {
        // The same platform code string used by the chapter order request is sent here as
        // businessPlatform, together with a fixed business type.
        RequestBody requestBody = RxMapBuild.created()
                .put("businessPlatform", "sys0080201")  // 平台代码
                .put("businessType", "QUERY_TRANSACTIONS")    // 业务类型
                .put("orderSerial", orderSerials)
                .buildRequestBody();
        api.getTransactions(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscribe<BaseResponse<TransactionsBean>>() {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<TransactionsBean> base) {
                        if (mView != null) {
                            // Both the payload and its WeChat query result must be non-empty.
                            // Otherwise no view callback is made, not even a failure.
                            if (EmptyUtils.isNotEmpty(base.getData()) && EmptyUtils.isNotEmpty(base.getData().getWxPayOrderQueryResult())){
                                if ("SUCCESS".equals(base.getData().getWxPayOrderQueryResult().getTradeState())){
                                    // The EventBus post carries code 20 and happens before the
                                    // view callback.
                                    EventBus.getDefault().post(new EventBusMsg(20));
                                    mView.getTransactions(true, base, "支付成功");
                                }else if (isDisplayData){
                                    mView.getTransactions(true, base, "未完成付款");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Request failures are reported whatever the value of isDisplayData.
                            mView.getTransactions(false, null, e.getMessage());
                        }
                    }
                });
    }
}
