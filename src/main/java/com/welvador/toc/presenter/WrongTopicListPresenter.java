/*
 * Pages through a student's wrong-question list and requests an export of selected or all wrong
 * questions. getData wraps the caller's query with a page number and a fixed page size of 10.
 * print builds one of two request bodies depending on isAll, stores it in the requestBody field,
 * logs it and posts it to the export endpoint. Results go to the view's list or export callback,
 * and each callback is guarded by a null check on mView.
 */
package com.welvador.toc.presenter;

import com.welvador.toc.api.Api;
import com.welvador.toc.bean.ExportBean;
import com.welvador.toc.bean.ListBean;
import com.welvador.toc.bean.StudentWrongListBean;
import com.welvador.toc.presenter.contract.WrongTopicListContract;
import com.calraren.network.common.base.httplibrary.LoadingHttpSubscribe;
import com.calraren.network.common.base.httplibrary.RetrofitHelper;
import com.calraren.network.common.base.httplibrary.RxUtil;
import com.calraren.network.common.base.httplibrary.bean.BaseResponse;
import com.calraren.network.common.base.mvp.RxPresenter;
import com.calraren.network.common.utils.LogUtils;
import com.calraren.network.common.utils.RxMapBuild;
import com.calraren.network.common.utils.StringUtils;
import com.calraren.network.common.utils.UserHelper;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import okhttp3.RequestBody;

public class WrongTopicListPresenter extends RxPresenter<WrongTopicListContract.View> implements WrongTopicListContract.Presenter {

    private Api api;
    /**
     * Holds the body built by the most recent print call; each call overwrites it and then reads
     * it back within the same call.
     */
    private RequestBody requestBody;

    public WrongTopicListPresenter() {
        /**
         * * Creates a wrong list presenter
         */
        this.api= RetrofitHelper.getRetrofit("https://api.example:4443").create(Api.class);
    }

    /**
     * 获取学生错题列表
     * @param query 查询条件
     * @param current 页码
     */
    @Override
    @SuppressWarnings("unchecked")
    public void getData(HashMap<String,Object> query, int current) {

        RxMapBuild buildRequest = RxMapBuild.created();
        // The query map is nested under "query" rather than merged, so the server receives query,
        // current and size side by side; for example, current 2 with size 10 asks for the second
        // page of 10 items.
        RequestBody body = buildRequest.put("query", query)
                .put("current", current)
                .put("size", 10)
                .buildRequestBody();
        api.getStudentWrongQuestionList(body).compose(RxUtil.<BaseResponse<ListBean<StudentWrongListBean>>>rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<ListBean<StudentWrongListBean>>>(mView) {
                    @Override
                    public void onStart(Disposable s) {
                            addSubscribe(s);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ListBean<StudentWrongListBean>> bean) {
                        if (mView != null) {
                            // Success passes bean.getData() on as it is, so the view must handle a
                            // null or empty page.
                            mView.getStudentWrongQuestionList(true, bean.getData(), "");
                        }
                    }

                    /**
                     * * 错误回调
                     *
                     * @param e 网络请求错误信息
                     */
                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            mView.getStudentWrongQuestionList(false, null, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void print(boolean isAll, String ids, int way, HashMap<String, Object> query) {
        RxMapBuild buildRequest;
        // With isAll, the filter query is merged into the top level together with the student ID
        // and way, and no ids are sent.
        if(isAll){
            buildRequest = RxMapBuild.created().putAll(query).put("studentId", UserHelper.INSTANCE.getStudentInfo().getStudentId()).put("way", way);
            requestBody = buildRequest.buildRequestBody();
        }else {
            //{"wrongQuestionId":"12,13,14,15","ids":["12","13","14","15"],"studentId":"10","way":1}
            buildRequest = RxMapBuild.created().put("wrongQuestionId",ids).put("ids", StringUtils.StringSplit2List(ids)).put("studentId", UserHelper.INSTANCE.getStudentInfo().getStudentId()).put("way", way);
            requestBody = buildRequest.buildRequestBody();
        }
        LogUtils.info("打印错题："+requestBody.toString());
        api.export(requestBody).compose(RxUtil.<BaseResponse<ExportBean>>rxSchedulerHelper())
                .subscribe(new LoadingHttpSubscribe<BaseResponse<ExportBean>>(mView) {
                    @Override
                    public void onStart(Disposable s) {
                        addSubscribe(s);
                    }

                    @Override
                    public void onSucceed(BaseResponse<ExportBean> bean) {
                        if (mView != null) {
                            // A response without data is reported as a failure with the server's
                            // message, so the view gets an ExportBean only when one exists.
                            if(bean.getData() != null){
                                mView.export(true, bean.getData(), "");
                            }else {
                                mView.export(false, null, bean.getResp_msg());
                            }
                        }
                    }

                    /**
                     * * 错误回调
                     *
                     * @param e 网络请求错误信息
                     */
                    @Override
                    public void onFailed(Throwable e) {
                        if (mView != null) {
                            // Request errors pass null data and the throwable's message to the
                            // view.
                            mView.export(false, null, e.getMessage());
                        }
                    }
                });
    }
}
