/*
 * Fetches the list of teaching chapters and passes it to the view with the server message, or
 * reports failure with the error message when the request fails. The request applies the scheduler
 * transform, subscribes with a LoadingHttpSubscribe bound to the view and registers its disposable
 * in onStart.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.ResourceTeachingChapterResponse;
import com.welvador.toc.presenter.contract.HomeContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomePresenter extends RxPresenter<HomeContract.View> implements HomeContract.Presenter {
    private Api api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);

    @Override
    public void getResourceTeachingChapterList() {
        // No parameters are sent from this side.
        api.getResourceTeachingChapterList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<List<ResourceTeachingChapterResponse>>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<List<ResourceTeachingChapterResponse>> response) {
                        if (mView != null) {
                            // Only a missing response counts as failure; a response whose data is
                            // null still reports success, so the view receives a null list in that
                            // case.
                            if (response != null) {
                                mView.getResourceTeachingChapterList(true, response.getData(), response.getResp_msg());
                            } else {
                                mView.getResourceTeachingChapterList(false, null, response.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // Errors from the call reach the view as failure, carrying the throwable's
                        // message.
                        if (mView != null) {
                            mView.getResourceTeachingChapterList(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
