/*
 * Fetches one page of the user's orders and reports it to the attached OrderContract.View. Unlike
 * the other presenters, it builds the JSON body by hand: it serialises a map with GsonUtil and
 * wraps it in an OkHttp RequestBody typed as UTF-8 JSON. A null data payload is reported as a
 * failure with the server's message.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.OrderListBean;
import com.welvador.toc.presenter.contract.OrderContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.GsonUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderPresenter extends RxPresenter<OrderContract.View> implements OrderContract.Presenter {

    /**
     * Api proxy built from RetrofitHelper against the shared base URL.
     */
    private Api api = RetrofitHelper.getRetrofit("https://edu-server.example:4443").create(Api.class);

    /**
     * Both the page number and the page size come from the caller, unlike the notebook details
     * call, which fixes size at 10.
     */
    @Override
    public void getOrderList(int current, int size) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", current);
        params.put("size", size);
        // The nested query map holds a single fixed status entry and carries no student id, so the
        // filter is the same on every call.
        Map<String, Object> query = new HashMap<>();
        query.put("status", "");
        params.put("query", query);
        // For current 1 and size 20, the body is a JSON object with current 1, size 20 and the
        // nested query object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonUtil.string(params));
        api.getOrderList(body)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<OrderListBean>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<OrderListBean> t) {
                        if (mView != null) {
                            // Null data becomes a failure carrying resp_msg; otherwise the page
                            // goes to the view with an empty message.
                            if (t.getData() != null) {
                                mView.getOrderList(true, t.getData(), "");
                            } else {
                                mView.getOrderList(false, null, t.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Transport or parse failures pass the throwable's message to the
                            // view.
                            mView.getOrderList(false, null, e.getMessage());
                        }
                    }

                });
    }
}
