/*
 * Fetches the stored pen points for one page. It builds a request from the given page id and the
 * cached student's pen identifier and student id, then sends it through the Api. The request's
 * Disposable is registered in onStart, and the point list is passed to the view when the response
 * arrives. Callbacks act only while mView is non-null.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.MyPointData;
import com.welvador.toc.presenter.contract.DoHomeworkChildContract;
import com.welvador.toc.utils.PenHelper;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 做作业-笔点数据
 */
public class DoHomeworkChildPresenter extends RxPresenter<DoHomeworkChildContract.View> implements DoHomeworkChildContract.Presenter {

    private Api api;

    public DoHomeworkChildPresenter() {
        api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }

    /**
     * 获取笔点数据
     *
     * @param pageId 页 ID
     */
    @Override
    public void getPenPoints(int pageId) {
        // The body reads UserHelper's student info at call time. The pen identifier passes through
        // PenHelper.getMacString before it is sent. pageId goes as an int, and studentId is taken
        // as stored.
        RequestBody requestBody = RxMapBuild.created()
                .put("deviceIdentifier", PenHelper.INSTANCE.getMacString(UserHelper.INSTANCE.getStudentInfo().getDeviceIdentifier()))
                .put("pageId", pageId)
                .put("studentId", UserHelper.INSTANCE.getStudentInfo().getStudentId())
                .buildRequestBody();
        api.getPenPoints(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<List<MyPointData>>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<List<MyPointData>> data) {
                        if (mView != null) {
                            // The payload is passed on without a null or empty check, so the view
                            // can get a success with a null or empty list.
                            mView.getPenPoints(true, data.getData(), "");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            // On failure the list is null and the message comes from the
                            // throwable.
                            mView.getPenPoints(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
