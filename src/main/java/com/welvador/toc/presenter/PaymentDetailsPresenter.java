/*
 * Backs the payment-details screen. It asks the server whether the current student has already
 * bought the pen, and it loads the user's shipping addresses and picks one. It also creates a
 * chapter order, which is then paid through the WeChat SDK when the WeChat client is installed.
 * Every request is scheduled with RxUtil.rxSchedulerHelper, registers its Disposable with
 * addSubscribe in onStart, and reports to a View callback shaped as success flag, data and
 * message. Callbacks touch the view only while mView is non-null. createChapterOrder creates the
 * shared wxApi field and reads it again in its success handler, so whether the client is installed
 * is checked once when the body is built and again when the response arrives.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.BaseApplication;
import com.welvador.toc.api.Api;
import com.welvador.toc.bean.AddressBean;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.PayOrderBean;
import com.welvador.toc.presenter.contract.PaymentDetailsContract;
import com.calraren.network.common.base.httplibrary.HttpSubscribe;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.EmptyUtils;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.TimeUtils;
import com.calraren.network.common.utils.UserHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class PaymentDetailsPresenter extends RxPresenter<PaymentDetailsContract.View> implements PaymentDetailsContract.Presenter {

    /**
     * Retrofit service built once in the constructor and shared by all three requests.
     */
    private Api api;
    /**
     * WeChat handle, assigned only in createChapterOrder and read again in that method's success
     * callback, so it is set only after an order has been started.
     */
    private IWXAPI wxApi;

    public PaymentDetailsPresenter() {
        // Each presenter in this package builds its own Retrofit instance against the same base
        // URL.
        Retrofit retrofit = RetrofitHelper.getRetrofit("https://server.example:4443");
        api = retrofit.create(Api.class);
    }

    @Override
    public void isBuyPen() {
        // The student id is read from UserHelper when the call is made, so student info must
        // already be loaded. A plain HttpSubscribe is used here, so no view is handed to the
        // subscriber.
        api.isBuyPen(UserHelper.INSTANCE.getStudentInfo().getStudentId())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new HttpSubscribe<BaseResponse>() {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse base) {
                        if (mView != null) {
                            if (base.getData() != null) {
                                // The payload is parsed through its string form, so a Boolean true
                                // or the text "true" in any case gives true and anything else
                                // gives false. A missing payload is reported as a failure with the
                                // server message instead.
                                boolean isBuy = Boolean.parseBoolean(base.getData().toString());
                                mView.isBuyPen(true, isBuy, "");
                            } else {
                                mView.isBuyPen(false, false, base.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.isBuyPen(false, false, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void getAddressList(final int position, final boolean isSelect) {
        // Requests page 1 with a page size of 100, so only the first 100 addresses are considered.
        api.getAddressList(RxMapBuild.created()
                .put("current", "1")
                .put("size", "100")
                .buildRequestBody())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<ListBean<AddressBean>>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ListBean<AddressBean>> base) {
                        if (mView != null) {
                            // A missing or empty list is reported as a failure with the server
                            // message, so a success call always carries an address taken from the
                            // list.
                            if (base.getData() != null && EmptyUtils.isNotEmpty(base.getData().getList())) {
                                ArrayList<AddressBean> addressBeans = base.getData().getList();
                                // With isSelect set, the caller's position picks the address
                                // directly, so position must be a valid index into the returned
                                // list.
                                if (isSelect){
                                    mView.getAddressList(true, addressBeans.get(position), "");
                                }else {
                                    // 返回默认的地址
                                    int defaultPosition = 0;
                                    // The loop does not stop at the first match, so when several
                                    // addresses carry defaultFlag 1 the last one wins, and when
                                    // none does, index 0 is used. For example, flags [0,1,0,1]
                                    // give index 3 and flags [0,0] give index 0.
                                    for (int i = 0; i < addressBeans.size(); i++) {
                                        if (1 == addressBeans.get(i).getDefaultFlag()) {
                                            defaultPosition = i;
                                        }
                                    }
                                    mView.getAddressList(true, addressBeans.get(defaultPosition), "");
                                }
                            }else {
                                mView.getAddressList(false, null, base.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.getAddressList(false, null, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void createChapterOrder(AddressBean addressBean, String chapterInfoId, boolean isBuyPen) {
        // The handle is created again on every order and kept in the field so that the
        // asynchronous success callback below can use it.
        wxApi = WXAPIFactory.createWXAPI(BaseApplication.getContext(), "YOUR_WECHAT_APP_ID", false);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectAddress = new JSONObject();
        try {
            jsonObject.put("chapterInfoId", chapterInfoId);
            // The boolean is sent as the number 1 or 0, not as true or false.
            jsonObject.put("isBuyPen", isBuyPen ? 1 : 0);
            jsonObject.put("studentId", UserHelper.INSTANCE.getStudentInfo().getStudentId());
            jsonObject.put("payPlatform", "sys0080201");
            jsonObject.put("subjectId", "27");
            // tradeType depends on whether the WeChat client is installed on this device: 3 when
            // it is, 2 when it is not.
            jsonObject.put("tradeType", wxApi.isWXAppInstalled() ? 3 : 2);
            // formId is the current time in milliseconds, so each call sends a new value unless
            // two orders are built within the same millisecond.
            jsonObject.put("formId", TimeUtils.getNowMills());
            jsonObject.put("orderType", "sys0080606");
            jsonObjectAddress.put("areaCode", addressBean.getAreaCode());
            jsonObjectAddress.put("areaName", addressBean.getAreaName());
            jsonObjectAddress.put("detailAddress", addressBean.getDetailAddress());
            jsonObjectAddress.put("mobile", addressBean.getMobile());
            jsonObjectAddress.put("name", addressBean.getName());
            // The address fields go into a nested object under userAddress, not at the top level
            // of the order.
            jsonObject.put("userAddress", jsonObjectAddress);

            // The order is sent as raw JSON text with a UTF-8 charset rather than built through
            // RxMapBuild.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            api.createChapterOrder(requestBody)
                    .compose(RxUtil.rxSchedulerHelper())
                    .subscribe(new LoadingHttpSubscribe<BaseResponse<PayOrderBean>>(mView) {
                        @Override
                        public void onStart(Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onSucceed(BaseResponse<PayOrderBean> base) {
                            if (mView != null) {
                                // 判断微信客户端是否已安装
                                if (wxApi.isWXAppInstalled() && base.getData() != null){
                                    // Every PayReq field is copied one-for-one from the server's
                                    // payInfo, so all the values the request carries, the sign
                                    // among them, come from the order response.
                                    PayOrderBean.PayInfoBean payInfoBean = base.getData().getPayInfo();
                                    // 微信app支付
                                    PayReq request = new PayReq();
                                    request.appId = payInfoBean.getAppId();
                                    request.partnerId = payInfoBean.getPartnerId();
                                    request.prepayId = payInfoBean.getPrepayId();
                                    request.packageValue = payInfoBean.getPackageValue();
                                    request.nonceStr = payInfoBean.getNonceStr();
                                    request.timeStamp = payInfoBean.getTimeStamp();
                                    request.sign = payInfoBean.getSign();
                                    wxApi.sendReq(request);
                                }else {
                                    // Any other successful response, with the client missing or
                                    // the data empty, reports true to the view together with the
                                    // order data, which may be null, and the server message.
                                    mView.createChapterOrder(true, base.getData(), base.getResp_msg());
                                }
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            if (mView != null) {
                                mView.createChapterOrder(false, null, e.getMessage());
                            }
                        }
                    });
        } catch (JSONException e) {
            // A JSON error only prints its stack trace: no request is sent and the view gets no
            // callback.
            e.printStackTrace();
        }
    }
}
