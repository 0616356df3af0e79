/*
 * Sends three homework requests for the signed-in student and reports each outcome to the view
 * through a matching callback that takes a success flag, a payload and a message. Each request
 * builds its arguments, applies RxUtil.rxSchedulerHelper() and subscribes with a
 * LoadingHttpSubscribe tied to the view. It registers the disposable in onStart, then calls the
 * view from onSucceed or onFailed. The only state the methods share is the api proxy and the view
 * reference inherited from RxPresenter.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.presenter.contract.DoHomeworkContract;
import com.welvador.toc.utils.PenHomeworkBean;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.GsonUtil;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DoHomeworkPresenter extends RxPresenter<DoHomeworkContract.View> implements DoHomeworkContract.Presenter {
    /**
     * Retrofit proxy for Api, bound to one fixed base URL; each presenter instance creates its
     * own.
     */
    private Api api = RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);

    //获取页面轨迹
    @Override
    public void getData(long resourceTeachingPageId) {
        // A raw map lets values of mixed types, a long page id and the student id, sit together
        // before Gson turns them into the JSON body.
        HashMap map = new HashMap<>();
        map.put("pageId", resourceTeachingPageId);
        // Reads the student id from UserHelper's cached user info at call time, so user info with
        // a student class must already be stored before this runs.
        map.put("studentId", UserHelper.INSTANCE.getUserInfo().getStudentClassVo().getStudentId());
        // Serialises the map with GsonUtil and sends it as a UTF-8 JSON body with the keys pageId
        // and studentId.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(map));
        api.getHomeworkStudentPumaPageTrack(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<List<PenHomeworkBean>>>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        // Registers the subscription with the presenter so it can be disposed
                        // together with the others the presenter holds.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse<List<PenHomeworkBean>> response) {
                        // The view may be detached by the time the response arrives, so every
                        // callback checks it first.
                        if (mView != null) {
                            // A response without data counts as failure, and the view then gets a
                            // null list with the server's message.
                            if (response != null &&response.getData()!=null) {
                                mView.getHomeworkStudentPumaPageTrack(true, response.getData(), response.getResp_msg());
                            } else {
                                mView.getHomeworkStudentPumaPageTrack(false, null, response.getResp_msg());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            // Network and parsing errors are reported as failure, with the
                            // throwable's message as the text.
                            mView.getHomeworkStudentPumaPageTrack(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void submitPenHomework(String resourceTeachingChapterId, int type) {
        HashMap map = new HashMap<>();
        map.put("resourceTeachingChapterId", resourceTeachingChapterId);
        map.put("studentId", UserHelper.INSTANCE.getUserInfo().getStudentClassVo().getStudentId());
        // The type is sent as an int next to the chapter id, which is a String here.
        map.put("type", type);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtil.string(map));
        api.submitPenHomework(requestBody)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse response) {
                        if (mView != null) {
                            // Success passes the whole BaseResponse to the view with a fixed
                            // success text instead of the server's message.
                            mView.submitPenHomework(true, response, "提交成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.submitPenHomework(false, null, throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void clearStudentAnswerPageInfo(int pageId, String studentId) {
        // Unlike the other two calls, the ids go straight to the Api method as arguments rather
        // than in a JSON body, and the student id comes from the caller, not from UserHelper.
        api.clearStudentAnswerPageInfo(pageId, studentId)
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse>(mView) {
                    @Override
                    public void onStart(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onSucceed(BaseResponse response) {
                        if (mView != null) {
                            mView.clearStudentAnswerPageInfo(true, response, "清空成功");
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mView != null) {
                            mView.clearStudentAnswerPageInfo(false, null, throwable.getMessage());
                        }
                    }
                });
    }
}
